package kasper.moodbook;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.helper.view.ViewUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.adapter.ColorAdapter;
import app.adapter.ColorPickerAdapter;
import app.adapter.FontAdapter;
import app.adapter.LanguageAdapter;
import app.adapter.TextColorEditAdapter;
import app.core.EditStatusBaseActivity;
import app.core.TextPreDrawListener;
import app.core.TextSeekBarListener;
import app.core.listener.ContentValidator;
import app.listener.MarkerInterface;
import app.core.listener.PermissionResultListener;
import app.listener.TagInterface;
import app.util.AppUtils;
import app.util.Translator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Editor for a text status. The text, background, frame and language panels are mutually
 * exclusive, and any visible change clears saved so that leaving asks for confirmation first.
 */
public class EditTextStatusActivity extends EditStatusBaseActivity implements View.OnClickListener, MarkerInterface, TagInterface, ContentValidator, PermissionResultListener {

    public AppUtils appUtils;

    public Translator translator;

    /**
     * cameraUri is kept from openCamera until the capture result, and the crop starts from it.
     * pickedUri is kept across a storage permission request so the crop can resume in
     * onRequestPermissionsResult.
     */
    public Uri cameraUri, pickedUri;

    /**
     * The three codes must stay distinct because results are routed on them. galleryRequestCode
     * also serves as the permission request code when a picked image waits for storage access.
     */
    public int cameraRequestCode = 100, galleryRequestCode = 200, saveRequestCode = 300;

    /**
     * maxSizeX is both the side of the saved square bitmap and the crop limit; maxSizeY is used
     * only as a crop limit.
     */
    public int maxSizeX = 100, maxSizeY = 100;

    /**
     * frameWidth is the stroke width in pixels, and 0 draws no visible border.
     */
    public int frameWidth, frameColor;

    public AdView adView;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text_status);

        appContext = this;
        hostActivity = this;
        appUtils = new AppUtils(appContext);
        translator = new Translator(appContext);

        message = getIntent().getStringExtra("message");

        textColorIds = getPrimaryValues();
        frameColors = getResources().getIntArray(R.array.frame_colors);
        backgroundColors = getResources().getIntArray(R.array.backgroundColors);
        fonts = appUtils.listAssets("fonts");

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = ViewUtils.buildAdRequest();
        adView.loadAd(adRequest);

        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        changeLanguageButton = (ImageView) findViewById(R.id.ivChangeLanguage);
        changeLanguageButton.setOnClickListener(this);

        settingsButton = (ImageView) findViewById(R.id.ivSettings);
        settingsButton.setOnClickListener(this);

        logoImageView = (ImageView) findViewById(R.id.ivLogo);
        logoImageView.setVisibility(View.GONE);

        tipsButton = (ImageView) findViewById(R.id.ivTips);
        tipsButton.setOnClickListener(this);
        tipsButton.setVisibility(View.VISIBLE);

        logoOnImageView = (ImageView) findViewById(R.id.ivLogoOnImage);
        logoTextView = (TextView) findViewById(R.id.tvLogo);

        statusTextView = (TextView) findViewById(R.id.tvStatus);
        statusTextView.setText(message);

        statusImageView = (ImageView) findViewById(R.id.ivStatusImage);

        statusLayout = (RelativeLayout) findViewById(R.id.rlStatus);

        // The frame starts at width 0, so choosing only a colour shows nothing until a size is
        // set.
        frameWidth = 0;
        frameColor = Color.BLACK;

        // This must run after statusLayout is found above, because it sets that layout's
        // background.
        applyFrameStyle();

        changeTextFormatButton = (ImageView) findViewById(R.id.ivChangeTextFormat);
        changeTextFormatButton.setOnClickListener(this);

        languageChangeLayout = (RelativeLayout) findViewById(R.id.rlLanguageChangeSelection);

        changedMsgEdit = (EditText) findViewById(R.id.etChangedMsg);
        allLanguagesList = (RecyclerView) findViewById(R.id.rvAllLanguages);
        languageChangeProgressLayout = (RelativeLayout) findViewById(R.id.languageChangeProgress);

        langCancelButton = (TextView) findViewById(R.id.tvLangChangeCancel);
        langCancelButton.setOnClickListener(this);

        langDoneButton = (TextView) findViewById(R.id.tvLangChangeDone);
        langDoneButton.setOnClickListener(this);

        textOptionsLayout = (LinearLayout) findViewById(R.id.layoutTextChangeOptions);

        textColorButton = (TextView) findViewById(R.id.tvTextColor);
        textColorButton.setOnClickListener(this);

        textSizeButton = (TextView) findViewById(R.id.tvTextSize);
        textSizeButton.setOnClickListener(this);

        textFontButton = (TextView) findViewById(R.id.tvTextFont);
        textFontButton.setOnClickListener(this);

        textColorsList = (RecyclerView) findViewById(R.id.rvTextColors);
        textFontsList = (RecyclerView) findViewById(R.id.rvTextFonts);

        textFontLayout = (LinearLayout) findViewById(R.id.layoutTextFont);
        smallestFontLayout = (LinearLayout) findViewById(R.id.llSmallestFont);
        smallestFontLayout.setOnClickListener(this);
        smallerFontLayout = (LinearLayout) findViewById(R.id.llSmallerFont);
        smallerFontLayout.setOnClickListener(this);
        normalFontLayout = (LinearLayout) findViewById(R.id.llNormalFont);
        normalFontLayout.setOnClickListener(this);
        biggerFontLayout = (LinearLayout) findViewById(R.id.llBiggerFont);
        biggerFontLayout.setOnClickListener(this);
        biggestFontLayout = (LinearLayout) findViewById(R.id.llBiggestFont);
        biggestFontLayout.setOnClickListener(this);
        smallestFontText = (TextView) findViewById(R.id.tvSmallestFont);
        smallestFontText.setOnClickListener(this);
        smallerFontText = (TextView) findViewById(R.id.tvSmallerFont);
        smallerFontText.setOnClickListener(this);
        normalFontText = (TextView) findViewById(R.id.tvNormalFont);
        normalFontText.setOnClickListener(this);
        biggerFontText = (TextView) findViewById(R.id.tvBiggerFont);
        biggerFontText.setOnClickListener(this);
        biggestFontText = (TextView) findViewById(R.id.tvBiggestFont);
        biggestFontText.setOnClickListener(this);

        frameSizeLayout = (RelativeLayout) findViewById(R.id.layoutFrameSize);
        frameSizeSeekBar = (SeekBar) findViewById(R.id.sbFrameSize);
        frameMinusButton = (ImageView) findViewById(R.id.ivFrameMinus);
        frameMinusButton.setOnClickListener(this);

        framePlusButton = (ImageView) findViewById(R.id.ivFramePlus);
        framePlusButton.setOnClickListener(this);
        frameSizeSeekBar.setOnSeekBarChangeListener(new TextSeekBarListener(this));

        statusImageViewLayout = (RelativeLayout) findViewById(R.id.rlStatusCanvas);

        backgroundOptionsLayout = (LinearLayout) findViewById(R.id.layoutBackgroundChangeOptions);

        changeBackgroundFormatButton = (ImageView) findViewById(R.id.ivChangeBackgroundFormat);
        changeBackgroundFormatButton.setOnClickListener(this);

        bgSolidColorsButton = (TextView) findViewById(R.id.tvBgSolidColors);
        bgSolidColorsButton.setOnClickListener(this);
        allBackgroundColorsList = (RecyclerView) findViewById(R.id.rvBackgroundColors);

        bgCameraButton = (TextView) findViewById(R.id.tvBgCamera);
        bgCameraButton.setOnClickListener(this);

        bgGalleryButton = (TextView) findViewById(R.id.tvBgGallery);
        bgGalleryButton.setOnClickListener(this);

        frameOptionsLayout = (LinearLayout) findViewById(R.id.layoutFrameChangeOptions);

        changeFrameFormatButton = (ImageView) findViewById(R.id.ivChangeFrameFormat);
        changeFrameFormatButton.setOnClickListener(this);

        frameColorButton = (TextView) findViewById(R.id.tvFrameColor);
        frameColorButton.setOnClickListener(this);
        frameColorsList = (RecyclerView) findViewById(R.id.rvFrameColors);

        frameSizeButton = (TextView) findViewById(R.id.tvFrameSize);
        frameSizeButton.setOnClickListener(this);

        saveButton = (ImageView) findViewById(R.id.ivSave);
        saveButton.setVisibility(View.VISIBLE); saveButton.setOnClickListener(this);

        try {
            // Eight is the same value used by the normal size option, so the first size matches
            // the normal choice.
            textSize = appUtils.dpToPx(8);
            statusTextView.setTextSize(textSize);
        }

        catch (Exception e) {
            e.printStackTrace();
        }

        // prepare Language's Adapter
        backgroundItems = translator.getLanguageMap();

        LanguageAdapter languageAdapter = new LanguageAdapter(appContext, backgroundItems, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        allLanguagesList.setLayoutManager(mLayoutManager);
        ViewUtils.setupRecycler(allLanguagesList);
        allLanguagesList.setAdapter(languageAdapter);
        allLanguagesList.setNestedScrollingEnabled(false);
        // The listener is attached before the first draw so it runs on the initial layout pass.
        statusImageView.getViewTreeObserver().addOnPreDrawListener(new TextPreDrawListener(this));
        // This needs backgroundColors, statusTextView, statusImageView and logoTextView already
        // set, because it reads or styles all four.
        applyBackgroundColor(0);
        // applyFrameStyle and applyBackgroundColor both clear saved during setup, so it is reset
        // here. Otherwise an untouched status would ask for confirmation on exit.
        saved = true;

        checkFirstTimeTips();
    }

    /**
     * Fill colour 0 keeps the layout transparent, and only the stroke shows. The corner radius of
     * 7 is in pixels, and the text background uses the same radius.
     */
    public final void applyFrameStyle() {
        saved = false;
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0);
        gd.setCornerRadius(7);
        gd.setStroke(frameWidth, frameColor);
        statusLayout.setBackground(gd);
    }

    public void applyTypeface(Typeface typeface) {
        saved = false;
        statusTextView.setTypeface(typeface);
    }

    public void startLoading(Integer translatedTo) {
        languageChangeProgressLayout.setVisibility(View.VISIBLE);
        // This translates the original intent message, not the text currently shown, so earlier
        // edits are not carried into the translation.
        translator.identifyLanguage(message, translatedTo);
    }

    public void onTextTranslated(String result) {
        saved = false;
        statusTextView.setText(result);
        languageChangeProgressLayout.setVisibility(View.GONE);
    }

    /**
     * position must index backgroundColors. Choosing a solid colour also removes any cropped image
     * from statusImageView.
     */
    public void applyBackgroundColor(int position) {
        saved = false;
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(backgroundColors[position]);
        gd.setCornerRadius(7);
        gd.setStroke(frameWidth, frameColor);
        statusTextView.setBackground(gd);
        statusImageView.setImageResource(0);
        // Background index 3 gets a grey logo text; every other index gets black.
        logoTextView.setTextColor((position == 3) ? Color.GRAY : Color.BLACK);
    }

    public void applyTextColor(int position) {
        saved = false;
        // textColorIds holds colour resource ids, not colour values, so each one is resolved
        // through resources.
        statusTextView.setTextColor(getResources().getColor(textColorIds[position]));
    }

    // Renders the status canvas into a PNG file and reports whether it was written
    @Override
    public boolean isContentValid() {
        // saved is set before the file is written, so it is true whichever way the write ends.
        saved = true;

        // creating a square bitmap of maxSizeX pixels
        Bitmap bmp = Bitmap.createBitmap(maxSizeX, maxSizeX,
                Bitmap.Config.ARGB_8888);

        // Constructing Canvas
        Canvas canvas = new Canvas(bmp);

        // drawing status to the bitmap
        statusImageViewLayout.draw(canvas);

        FileOutputStream out;
        boolean isSaved = false;

        try {
            // saving the bitmap by compressing it in png format
            String name = appUtils.getImageFile("ImageStatus").getAbsolutePath();

            out = new FileOutputStream(name);
            // PNG is lossless, so the quality value has no effect. isSaved stays false if compress
            // fails or the stream cannot be opened.
            isSaved = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }

        // if exception occurs it is printed in stack trace
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        catch (IOException e) {
            e.printStackTrace();
        }

        // if status is saved it returns true
        return isSaved;
    }

    public void hideProgress() {
        languageChangeProgressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // The activity only finishes directly when nothing has changed since opening or
                // the last save.
                if (saved)
                    finish();
                else
                    showExitDialog();
                break;
            case R.id.ivSettings:
                Intent intent = new Intent(appContext, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.ivChangeLanguage:
                // The other panels are closed first so that only one options panel is open at a
                // time.
                setTextFormatSelected(false);
                setBackgroundSelected(false);
                setFrameSelected(false);

                if (languageChangeLayout.getVisibility() == View.VISIBLE)
                    setLanguageSelected(false);
                else
                    setLanguageSelected(true);
                break;
            case R.id.ivSave:
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Saving runs here only when storage access is already granted.
                    String result = isContentValid()? "Status saved successfully" : "Some error occurred ";
                    Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                }

                else {
                    // The save then continues in onRequestPermissionsResult under saveRequestCode.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, saveRequestCode);
                }
                break;
            case R.id.ivChangeTextFormat:
                setLanguageSelected(false);
                setBackgroundSelected(false);
                setFrameSelected(false);

                if (textOptionsLayout.getVisibility() == View.VISIBLE)
                    setTextFormatSelected(false);
                else
                    setTextFormatSelected(true);
                break;
            case R.id.ivTips:
                showFirstTimeTips();
                break;
            case R.id.tvLangChangeCancel:
                setLanguageSelected(false);
                break;

            case R.id.tvLangChangeDone:
                // Only the displayed text changes. message keeps the original, so a later
                // translation starts from it again.
                String text = changedMsgEdit.getText().toString();
                statusTextView.setText(text);
                setLanguageSelected(false);
                break;
            case R.id.tvTextColor:
                textFontsList.setVisibility(View.GONE);
                textColorsList.setVisibility(View.VISIBLE);
                textFontLayout.setVisibility(View.GONE);
                frameSizeLayout.setVisibility(View.GONE);

                // The selected tab is shown in orange and the others in dark green, and every tab
                // handler below follows this pattern.
                ViewUtils.setTextColorRes(this, R.color.orange_theme_color, textColorButton);
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, textSizeButton);
                textFontButton.setTextColor(getResources().getColor(R.color.theme_dark_green_text_color));
                ColorAdapter colorsAdapter = new ColorAdapter(appContext, textColorIds, EditTextStatusActivity.this);
                textColorsList.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
                ViewUtils.setupRecycler(textColorsList);
                textColorsList.setAdapter(colorsAdapter);
                textColorsList.setNestedScrollingEnabled(false);
                break;
            case R.id.tvTextFont:
                textFontsList.setVisibility(View.VISIBLE);
                setBackgroundSelected(false);
                textColorsList.setVisibility(View.GONE);
                textFontLayout.setVisibility(View.GONE);
                frameSizeLayout.setVisibility(View.GONE);

                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, textColorButton);
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, textSizeButton);
                textFontButton.setTextColor(getResources().getColor(R.color.orange_theme_color));
                // The current status text is passed in along with the font list.
                FontAdapter fontAdapter = new FontAdapter(
                        appContext,
                        fonts,
                        EditTextStatusActivity.this,
                        statusTextView.getText().toString()
                );

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false);
                textFontsList.setLayoutManager(mLayoutManager);
                ViewUtils.setupRecycler(textFontsList);
                textFontsList.setAdapter(fontAdapter);
                textFontsList.setNestedScrollingEnabled(false);
                break;
            case R.id.tvTextSize:
                textColorsList.setVisibility(View.GONE);
                textFontsList.setVisibility(View.GONE);
                textFontLayout.setVisibility(View.VISIBLE);
                frameSizeLayout.setVisibility(View.GONE);
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, textColorButton);
                ViewUtils.setTextColorRes(this, R.color.orange_theme_color, textSizeButton);
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, textFontButton);
                break;
            case R.id.tvNormalFont:
            case R.id.llNormalFont:
                // The five size steps are 4, 6, 8, 10 and 12 dp, and 8 is the default set in
                // onCreate.
                textSize = appUtils.dpToPx(8);
                statusTextView.setTextSize(textSize);
                setFontSize(R.id.tvNormalFont);
                break;
            case R.id.tvBiggerFont:
            case R.id.llBiggerFont:
                textSize = appUtils.dpToPx(10);
                statusTextView.setTextSize(textSize);
                setFontSize(R.id.tvBiggerFont);
                break;
            case R.id.tvBiggestFont:
            case R.id.llBiggestFont:
                textSize = appUtils.dpToPx(12);
                statusTextView.setTextSize(textSize);
                setFontSize(R.id.tvBiggestFont);
                break;
            case R.id.tvSmallestFont:
            case R.id.llSmallestFont:
                textSize = appUtils.dpToPx(4);
                statusTextView.setTextSize(textSize);
                setFontSize(R.id.tvSmallestFont);
                break;
            case R.id.tvSmallerFont:
            case R.id.llSmallerFont:
                textSize = appUtils.dpToPx(6);
                statusTextView.setTextSize(textSize);
                setFontSize(R.id.tvSmallerFont);
                break;
            case R.id.ivFrameMinus:
                // SeekBar clamps setProgress to its range. Reading getProgress back makes the
                // width use the clamped value, so minus at 0 stays 0.
                frameSizeSeekBar.setProgress(frameSizeSeekBar.getProgress() - 1);
                // The stroke is twice the seek bar step. For example, progress 3 gives a 6 pixel
                // frame.
                frameWidth = frameSizeSeekBar.getProgress() * 2;
                applyFrameStyle();
                break;
            case R.id.ivFramePlus:
                frameSizeSeekBar.setProgress(frameSizeSeekBar.getProgress() + 1);
                frameWidth = frameSizeSeekBar.getProgress() * 2;
                applyFrameStyle();
                break;
            case R.id.ivChangeBackgroundFormat:
                setLanguageSelected(false);
                setTextFormatSelected(false);
                setFrameSelected(false);
                if (backgroundOptionsLayout.getVisibility() == View.VISIBLE)
                    setBackgroundSelected(false);
                else
                    setBackgroundSelected(true);
                break;
            case R.id.tvBgCamera:
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, bgSolidColorsButton);
                ViewUtils.setTextColorRes(this, R.color.orange_theme_color, bgCameraButton);
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, bgGalleryButton);
                allBackgroundColorsList.setVisibility(View.GONE);
                // The camera request also asks for storage, and onRequestPermissionsResult opens
                // the camera only if every requested permission is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            cameraRequestCode
                    );
                }

                else {
                    openCamera();
                }
                break;
            case R.id.tvBgSolidColors:
                ViewUtils.setTextColorRes(this, R.color.orange_theme_color, bgSolidColorsButton);
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, bgCameraButton);
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, bgGalleryButton);
                allBackgroundColorsList.setVisibility(View.VISIBLE);
                ColorPickerAdapter showColorsAdapter = new ColorPickerAdapter(
                        appContext, textColorIds,
                        EditTextStatusActivity.this
                );

                allBackgroundColorsList.setLayoutManager(
                        new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false)
                );

                ViewUtils.setupRecycler(allBackgroundColorsList);
                allBackgroundColorsList.setAdapter(showColorsAdapter);
                allBackgroundColorsList.setNestedScrollingEnabled(false);
                break;
            case R.id.tvBgGallery:
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, bgSolidColorsButton);
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, bgCameraButton);
                ViewUtils.setTextColorRes(this, R.color.orange_theme_color, bgGalleryButton);
                allBackgroundColorsList.setVisibility(View.GONE);
                openGallery();
                break;
            case R.id.ivChangeFrameFormat:
                setLanguageSelected(false);
                setTextFormatSelected(false);
                setBackgroundSelected(false);
                // Both frame sub-tabs are reset to unselected whenever the frame panel is toggled.
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, frameColorButton);
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, frameSizeButton);
                if (frameOptionsLayout.getVisibility() == View.VISIBLE) {
                    setFrameSelected(false);
                }
                else {
                    setFrameSelected(true);
                }
                break;
            case R.id.tvFrameColor:
                ViewUtils.setTextColorRes(this, R.color.orange_theme_color, frameColorButton);
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, frameSizeButton);
                frameColorsList.setVisibility(View.VISIBLE);
                frameSizeLayout.setVisibility(View.GONE);
                TextColorEditAdapter colorAdapter = new TextColorEditAdapter(
                        appContext, getSecondaryValues(),
                        EditTextStatusActivity.this
                );

                frameColorsList.setLayoutManager(
                        new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false)
                );

                ViewUtils.setupRecycler(frameColorsList);
                frameColorsList.setAdapter(colorAdapter);
                frameColorsList.setNestedScrollingEnabled(false);
                break;
            case R.id.tvFrameSize:
                ViewUtils.setTextColorRes(this, R.color.theme_dark_green_text_color, frameColorButton);
                ViewUtils.setTextColorRes(this, R.color.orange_theme_color, frameSizeButton);
                frameColorsList.setVisibility(View.GONE);
                frameSizeLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    // Opens camera; the photo is written to a timestamped file in the public Pictures folder
    public void openCamera() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The folder sits under the public Pictures directory and is named after the app name,
        // with spaces replaced by underscores.
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES),
                getResources().getString(R.string.app_name).replaceAll(" ", "_")
        );

        // file stays null if the folder neither exists nor can be created.
        File file = null;

        // if directory exists or is created successfully then
        if (dir.exists() || dir.mkdirs()) {
            // capturing current time and formatting it for the file name
            String sdf = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            // creating path with captured time
            file = new File(dir.getPath() + File.separator + "IMG_" + sdf + ".jpg");
        }

        // uri of the file is passed to the image capture intent as output
        cameraUri = appUtils.getFileUri(file);

        // With EXTRA_OUTPUT set, the photo is written to cameraUri, and the result is read from
        // that field, not from the returned intent.
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(imageCaptureIntent, cameraRequestCode);
    }

    // Opens Gallery to pick an image
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // limiting the options of images to jpg and png
        String[] mimeTypes = {"image/jpeg","image/png"};

        // setting image type according to the mime type
        if (Build.VERSION.SDK_INT >= 19) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }

        // launching the image picker
        startActivityForResult(Intent.createChooser(intent,"Select Picture"), galleryRequestCode);
    }

    // Method permits to Crop the image
    public final void startCrop(Uri inputUri, Uri destinationUri) {
        try {
            Intent intent = new Intent();
            Bundle b = new Bundle();

            b.putParcelable(UCrop.EXTRA_INPUT_URI, inputUri);
            b.putParcelable(UCrop.EXTRA_OUTPUT_URI, destinationUri);
            // Each maximum is raised to at least 10 pixels before it is passed to uCrop.
            b.putInt(UCrop.EXTRA_MAX_SIZE_X, (maxSizeX < 10) ? 10 : maxSizeX);
            b.putInt(UCrop.EXTRA_MAX_SIZE_Y, (maxSizeY < 10) ? 10 : maxSizeY);
            // A 5:5 ratio is a square crop, matching the square bitmap written by isContentValid.
            b.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 5);
            b.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 5);

            intent.setClass(this, UCropActivity.class);
            intent.putExtras(b);

            startActivityForResult(intent, UCrop.REQUEST_CROP);
        } catch (Exception e) {
            Log.i("#Swap", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // any successful result marks the status as edited
        if (resultCode == RESULT_OK)
            saved = false;

        // Camera result
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
             /*
            the captured photo is handed to uCrop,
            which writes the cropped image to the temp file
             */
            try {
                // Both the camera and gallery paths crop into the same "Temp" image file.
                final Uri uri = Uri.fromFile(appUtils.getImageFile("Temp"));
                startCrop(cameraUri, uri);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Gallery result
        else if (requestCode == galleryRequestCode && resultCode == RESULT_OK) {
             /*
            picked image is loaded to crop activity along with destination uri
             */
            if (data == null)
                return;

            try {
                // pickedUri is stored before the permission check so the crop can start later from
                // onRequestPermissionsResult.
                pickedUri = data.getData();

                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Uri uri = Uri.fromFile(appUtils.getImageFile("Temp"));
                    startCrop(pickedUri, uri);
                }

                // Requesting permission to store the status image cropped from Gallery
                else {
                    // galleryRequestCode is reused here as a permission request code, and the
                    // grant is handled in onRequestPermissionsResult, not in onActivityResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, galleryRequestCode);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // UCrop result
        else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            /*
            the cropped image is shown in the image view
            and the frame around the status text is reapplied.
             */
            final Uri resultUri = (Uri) data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            // The image is shown beneath the text.
            statusImageView.setImageURI(resultUri);

            GradientDrawable gd = new GradientDrawable();
            // The text background is made transparent so the image shows through, while the frame
            // stroke stays.
            gd.setColor(getResources().getColor(R.color.full_transparent));
            gd.setCornerRadius(7);
            gd.setStroke(frameWidth, frameColor);
            statusTextView.setBackground(gd);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back icon: the activity leaves directly only when nothing has changed.
        if (saved)
            super.onBackPressed();
        else
            showExitDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isPermitted = true;

        if (grantResults.length > 0) {
            // A single denied permission in the result blocks the pending action.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isPermitted = false;
                }
            }
        }

        if (isPermitted) {
            // permission callback for Camera
            if (requestCode == cameraRequestCode) {
                openCamera();
            }

            // permission callback for Photo Gallery
            else if (requestCode == galleryRequestCode) {
                try {
                    // The crop resumes from pickedUri, which was stored when the pick result
                    // arrived.
                    Uri uri = Uri.fromFile(appUtils.getImageFile("Temp"));
                    startCrop(pickedUri, uri);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // permission callback for saving the status
            else if (requestCode == saveRequestCode) {
                // This is the save that was postponed in onClick while storage permission was
                // missing.
                String result = isContentValid()? "Status saved successfully" : "Some error occurred ";
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            }
        }
    }

    // on selecting a frame color from the color list, the property of the frame view is set with the selected color
    public void onFrameColorSelected(int position) {
        saved = false;
        // position must index frameColors.
        frameColor = frameColors[position];
        applyFrameStyle();

        // With a width of 0 the new colour is not visible, so the user is prompted to set a size.
        if (frameWidth <= 0) {
            Toast.makeText(appUtils.context, "Frame width size is 0. Please adjust size accordingly...", Toast.LENGTH_LONG).show();
        }
    }
}
