/*
 * Lets the user restyle a text status received as the "message" intent extra and save it as a
 * square PNG. The text can be recoloured, resized, re-fonted or translated, the background can be
 * a solid colour or a cropped camera or gallery photo, and a stroked frame can be added. onCreate
 * binds the views, loads an ad, sets up the language list, applies the default frame and first
 * background, and then marks the status as saved. onClick routes each tap by view id. Photos go
 * from openCamera or openGallery through onActivityResult to startCrop, and the uCrop result is
 * shown behind the text. Permission requests reuse the request codes, so
 * onRequestPermissionsResult can resume whichever action asked.
 */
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
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import common.view.ViewUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.adapter.ColorAdapter;
import app.adapter.ColorPickerAdapter;
import app.adapter.FontAdapter;
import app.adapter.LanguageAdapter;
import app.adapter.FrameColorAdapter;
import app.core.EditStatusBaseActivity;
import app.core.TextPreDrawListener;
import app.core.TextSeekBarListener;
import app.core.listener.StatusImageSaver;
import app.listener.LanguagePickListener;
import app.listener.ColorPickListener;
import app.listener.FrameColorPickListener;
import app.listener.StylePickListener;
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
 * exclusive, and any visible change clears changesSaved so that leaving asks for confirmation first.
 */
public class EditTextStatusActivity extends EditStatusBaseActivity implements View.OnClickListener, LanguagePickListener, StylePickListener, StatusImageSaver, ActivityCompat.OnRequestPermissionsResultCallback, ColorPickListener, FrameColorPickListener {

    /**
     * Helper used here for dp-to-pixel conversion, listing the font assets, creating temp image
     * files and turning files into URIs.
     */
    public AppUtils appUtils;

    /**
     * Supplies the language map for the language list, and startLoading asks it to identify the
     * language of message.
     */
    public Translator translator;

    /**
     * cameraUri is set by openCamera and later used as the crop input, because the camera writes
     * to that location rather than returning the photo in the result intent. pickedUri holds the
     * gallery choice so the permission callback can still crop it after the user grants storage
     * access.
     */
    public Uri cameraUri, pickedUri;

    /**
     * cameraRequestCode and galleryRequestCode each serve both a startActivityForResult call and a
     * requestPermissions call. They do not clash, because the two arrive in different callbacks.
     * saveRequestCode is used only for the storage permission needed to save.
     */
    public int cameraRequestCode = 100, galleryRequestCode = 200, saveRequestCode = 300;

    /**
     * canvasWidth is both the side of the saved square bitmap and the crop limit; canvasHeight is used
     * only as a crop limit.
     */
    public int canvasWidth = 100, canvasHeight = 100;

    /**
     * Stroke width in pixels and stroke colour, used by applyFrameStyle and copied into the text
     * background by applyBackgroundColor and the crop result. frameWidth is always the seek bar
     * progress times two, so progress 3 gives a 6 px stroke.
     */
    public int frameWidth, frameColor;

    public AdView adView;

    /**
     * The view lookups must come before applyFrameStyle, applyBackgroundColor and the adapter
     * setup, since those touch statusLayout, statusText, statusImage, logoText and
     * languageRecycler directly.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text_status);

        appContext = this;
        hostActivity = this;
        appUtils = new AppUtils(appContext);
        translator = new Translator(appContext);

        // getStringExtra gives null when the extra is absent. The same value is shown in
        // statusText and later passed to translation.
        message = getIntent().getStringExtra("message");

        // The colour and font lists are loaded once here. The adapters built in onClick and the
        // pick callbacks index into them by position.
        textColors = getTextColors();
        frameColors = getResources().getIntArray(R.array.frame_colors);
        backgroundColors = getResources().getIntArray(R.array.backgroundColors);
        fontNames = appUtils.listAssets("fonts");

        adView = findViewById(R.id.adView);
        AdRequest adRequest = ViewUtils.buildAdRequest();
        adView.loadAd(adRequest);

        backIcon = findViewById(R.id.ivBack);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);

        languageIcon = findViewById(R.id.ivChangeLanguage);
        languageIcon.setOnClickListener(this);

        settingsIcon = findViewById(R.id.ivSettings);
        settingsIcon.setOnClickListener(this);

        logoIcon = findViewById(R.id.ivLogo);
        logoIcon.setVisibility(View.GONE);

        tipsIcon = findViewById(R.id.ivTips);
        tipsIcon.setOnClickListener(this);
        tipsIcon.setVisibility(View.VISIBLE);

        logoOnImageIcon = findViewById(R.id.ivLogoOnImage);
        logoText = findViewById(R.id.tvLogo);

        statusText = findViewById(R.id.tvStatus);
        statusText.setText(message);

        statusImage = findViewById(R.id.ivStatusImage);

        statusLayout = findViewById(R.id.rlStatus);

        // Starting at width 0 makes the frame invisible until the user raises the seek bar,
        // although the frame colour defaults to black.
        frameWidth = 0;
        frameColor = Color.BLACK;

        applyFrameStyle();

        textFormatToggleIcon = findViewById(R.id.ivChangeTextFormat);
        textFormatToggleIcon.setOnClickListener(this);

        languagePanel = findViewById(R.id.rlLanguageChangeSelection);

        textInput = findViewById(R.id.etChangedMsg);
        languageRecycler = findViewById(R.id.rvAllLanguages);
        languageProgressLayout = findViewById(R.id.languageChangeProgress);

        languageCancelButton = findViewById(R.id.tvLangChangeCancel);
        languageCancelButton.setOnClickListener(this);

        languageDoneButton = findViewById(R.id.tvLangChangeDone);
        languageDoneButton.setOnClickListener(this);

        textOptionsPanel = findViewById(R.id.layoutTextChangeOptions);

        textColorTab = findViewById(R.id.tvTextColor);
        textColorTab.setOnClickListener(this);

        textSizeTab = findViewById(R.id.tvTextSize);
        textSizeTab.setOnClickListener(this);

        textFontTab = findViewById(R.id.tvTextFont);
        textFontTab.setOnClickListener(this);

        textColorRecycler = findViewById(R.id.rvTextColors);
        fontRecycler = findViewById(R.id.rvTextFonts);

        fontPanel = findViewById(R.id.layoutTextFont);
        smallestFontPanel = findViewById(R.id.llSmallestFont);
        smallestFontPanel.setOnClickListener(this);
        smallerFontPanel = findViewById(R.id.llSmallerFont);
        smallerFontPanel.setOnClickListener(this);
        normalFontPanel = findViewById(R.id.llNormalFont);
        normalFontPanel.setOnClickListener(this);
        biggerFontPanel = findViewById(R.id.llBiggerFont);
        biggerFontPanel.setOnClickListener(this);
        biggestFontPanel = findViewById(R.id.llBiggestFont);
        biggestFontPanel.setOnClickListener(this);
        fontSizeSmallestLabel = findViewById(R.id.tvSmallestFont);
        fontSizeSmallestLabel.setOnClickListener(this);
        fontSizeSmallerLabel = findViewById(R.id.tvSmallerFont);
        fontSizeSmallerLabel.setOnClickListener(this);
        fontSizeNormalLabel = findViewById(R.id.tvNormalFont);
        fontSizeNormalLabel.setOnClickListener(this);
        fontSizeBiggerLabel = findViewById(R.id.tvBiggerFont);
        fontSizeBiggerLabel.setOnClickListener(this);
        fontSizeBiggestLabel = findViewById(R.id.tvBiggestFont);
        fontSizeBiggestLabel.setOnClickListener(this);

        frameSizeLayout = findViewById(R.id.layoutFrameSize);
        frameSizeSeekBar = findViewById(R.id.sbFrameSize);
        frameMinusIcon = findViewById(R.id.ivFrameMinus);
        frameMinusIcon.setOnClickListener(this);

        framePlusIcon = findViewById(R.id.ivFramePlus);
        framePlusIcon.setOnClickListener(this);
        // Dragging the seek bar is handled by TextSeekBarListener. The minus and plus icons in
        // onClick move the same bar instead.
        frameSizeSeekBar.setOnSeekBarChangeListener(new TextSeekBarListener(this));

        statusCanvas = findViewById(R.id.rlStatusCanvas);

        backgroundOptionsPanel = findViewById(R.id.layoutBackgroundChangeOptions);

        backgroundIcon = findViewById(R.id.ivChangeBackgroundFormat);
        backgroundIcon.setOnClickListener(this);

        bgSolidColorsTab = findViewById(R.id.tvBgSolidColors);
        bgSolidColorsTab.setOnClickListener(this);
        backgroundColorRecycler = findViewById(R.id.rvBackgroundColors);

        bgCameraButton = findViewById(R.id.tvBgCamera);
        bgCameraButton.setOnClickListener(this);

        bgGalleryButton = findViewById(R.id.tvBgGallery);
        bgGalleryButton.setOnClickListener(this);

        frameOptionsPanel = findViewById(R.id.layoutFrameChangeOptions);

        frameIcon = findViewById(R.id.ivChangeFrameFormat);
        frameIcon.setOnClickListener(this);

        frameColorTab = findViewById(R.id.tvFrameColor);
        frameColorTab.setOnClickListener(this);
        frameColorRecycler = findViewById(R.id.rvFrameColors);

        frameSizeTab = findViewById(R.id.tvFrameSize);
        frameSizeTab.setOnClickListener(this);

        saveIcon = findViewById(R.id.ivSave);
        saveIcon.setVisibility(View.VISIBLE); saveIcon.setOnClickListener(this);

        try {
            // Uses the same 8 dp value as the Normal size option in onClick, so the default size
            // matches that option.
            textSizePx = appUtils.dpToPx(8);
            statusText.setTextSize(textSizePx);
        }

        catch (Exception e) {
            e.printStackTrace();
        }

        // prepare Language's Adapter
        languageMap = translator.getLanguageMap();

        // The activity is passed as the LanguagePickListener, so a tap on a language in this
        // horizontal list calls back into it.
        LanguageAdapter languageAdapter = new LanguageAdapter(appContext, languageMap, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        languageRecycler.setLayoutManager(mLayoutManager);
        ViewUtils.setupRecyclerView(languageRecycler);
        languageRecycler.setAdapter(languageAdapter);
        languageRecycler.setNestedScrollingEnabled(false);
        // The listener is registered on statusImage and receives the activity, so it runs each
        // time that view is about to be drawn.
        statusImage.getViewTreeObserver().addOnPreDrawListener(new TextPreDrawListener(this));
        // This needs backgroundColors, statusText, statusImage and logoText already
        // set, because it reads or styles all four.
        applyBackgroundColor(0);
        // applyFrameStyle and applyBackgroundColor both clear changesSaved during setup, so it is reset
        // here. Otherwise an untouched status would ask for confirmation on exit.
        changesSaved = true;

        // Called last, after changesSaved is reset, so the tips appear over a fully set-up editor.
        checkFirstTimeTips();
    }

    /**
     * The transparent fill keeps the layout clear, and only the stroke shows. The corner radius of
     * 7 is in pixels, and the text background uses the same radius.
     */
    public final void applyFrameStyle() {
        // Only statusLayout gets this stroke immediately. statusText keeps whatever stroke it was
        // given until applyBackgroundColor or a crop result rebuilds its background with the
        // current frameWidth and frameColor.
        changesSaved = false;
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.TRANSPARENT);
        gd.setCornerRadius(7);
        gd.setStroke(frameWidth, frameColor);
        statusLayout.setBackground(gd);
    }

    public void applyTypeface(Typeface typeface) {
        // Any font change counts as an unsaved edit, so back then asks before leaving.
        changesSaved = false;
        statusText.setTypeface(typeface);
    }

    public void startLoading(Integer translatedTo) {
        // The progress layout stays visible until onTextTranslated or hideProgress hides it.
        languageProgressLayout.setVisibility(View.VISIBLE);
        // Translates message, the text read from the intent, rather than statusText's current
        // text. After a Done press the next translation still starts from the original message.
        translator.identifyLanguage(message, translatedTo);
    }

    public void onTextTranslated(String result) {
        changesSaved = false;
        // The result goes into the editable field, not onto the status. It reaches statusText only
        // when the Done button copies it across.
        textInput.setText(result);
        languageProgressLayout.setVisibility(View.GONE);
    }

    /**
     * position must index backgroundColors. Choosing a solid colour also removes any cropped image
     * from statusImage.
     */
    public void applyBackgroundColor(int position) {
        changesSaved = false;
        GradientDrawable gd = new GradientDrawable();
        // The frame stroke is drawn around the text background as well, so the text box shows the
        // frame colour and width current at this moment.
        gd.setColor(backgroundColors[position]);
        gd.setCornerRadius(7);
        gd.setStroke(frameWidth, frameColor);
        statusText.setBackground(gd);
        // Resource id 0 clears the image view. A solid colour and a cropped photo therefore never
        // show together.
        statusImage.setImageResource(0);
        // Position 3 is the one background for which the logo text turns gray. Every other
        // position uses black.
        logoText.setTextColor((position == 3) ? Color.GRAY : Color.BLACK);
    }

    public void applyTextColor(int position) {
        changesSaved = false;
        // textColors holds colour resource ids, not colour values, so each one is resolved
        // through resources.
        statusText.setTextColor(getResources().getColor(textColors[position]));
    }

    // Renders the status canvas into a PNG file and reports whether it was written
    @Override
    public boolean saveStatusImage() {
        // creating a square bitmap of canvasWidth pixels
        Bitmap bmp = Bitmap.createBitmap(canvasWidth, canvasWidth,
                Bitmap.Config.ARGB_8888);

        // Constructing Canvas
        Canvas canvas = new Canvas(bmp);

        // drawing status to the bitmap
        statusCanvas.draw(canvas);

        // isSaved starts false, so any exception below leaves the method returning false and
        // changesSaved unchanged.
        FileOutputStream out;
        boolean isSaved = false;

        try {
            // saving the bitmap by compressing it in png format
            String name = appUtils.createTempImageFile("ImageStatus").getAbsolutePath();

            out = new FileOutputStream(name);
            // Quality 100 is ignored by the PNG format, which is lossless. compress reports false
            // if the bitmap could not be written.
            isSaved = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // Only a written file marks the edits saved.
            if (isSaved) changesSaved = true;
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
        languageProgressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Every clickable view in onCreate routes here by id. An id with no case does nothing.
        switch (view.getId()) {
            case R.id.ivBack:
                // Leaves at once only when nothing changed since the last successful save or since
                // setup. Otherwise the base class exit dialog decides.
                if (changesSaved)
                    finish();
                else
                    showExitDialog();
                break;
            case R.id.ivSettings:
                Intent intent = new Intent(appContext, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.ivChangeLanguage:
                // The three other panels are closed first, and then the language panel toggles. A
                // second tap on the same icon therefore just closes it.
                setTextFormatSelected(false);
                setBackgroundSelected(false);
                setFrameSelected(false);

                if (languagePanel.getVisibility() == View.VISIBLE)
                    setLanguageSelected(false);
                else
                    setLanguageSelected(true);
                break;
            case R.id.ivSave:
                // With storage permission granted the status is saved now. Without it the request
                // goes out with saveRequestCode, and onRequestPermissionsResult performs the same
                // save once it is granted.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    String result = saveStatusImage()? "Status saved successfully" : "Some error occurred ";
                    Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                }

                else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, saveRequestCode);
                }
                break;
            case R.id.ivChangeTextFormat:
                setLanguageSelected(false);
                setBackgroundSelected(false);
                setFrameSelected(false);

                if (textOptionsPanel.getVisibility() == View.VISIBLE)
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

            // Copies the edited or translated text onto the status and closes the panel. Cancel
            // closes it and leaves statusText untouched.
            case R.id.tvLangChangeDone:
                changesSaved = false;
                String text = textInput.getText().toString();
                statusText.setText(text);
                setLanguageSelected(false);
                break;
            // The colour tab is shown and highlighted in orange, and the other tabs are dimmed. A
            // new adapter is built on every tap, so the list always reflects textColors.
            case R.id.tvTextColor:
                fontRecycler.setVisibility(View.GONE);
                textColorRecycler.setVisibility(View.VISIBLE);
                fontPanel.setVisibility(View.GONE);
                frameSizeLayout.setVisibility(View.GONE);

                ViewUtils.applyTextColor(this, R.color.orange_theme_color, textColorTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, textSizeTab);
                textFontTab.setTextColor(getResources().getColor(R.color.theme_dark_green_text_color));
                ColorAdapter colorsAdapter = new ColorAdapter(appContext, textColors, EditTextStatusActivity.this);
                textColorRecycler.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
                ViewUtils.setupRecyclerView(textColorRecycler);
                textColorRecycler.setAdapter(colorsAdapter);
                textColorRecycler.setNestedScrollingEnabled(false);
                break;
            // Besides switching tabs, this also closes the background panel. The current status
            // text is handed to the adapter as the sample rendered in each font.
            case R.id.tvTextFont:
                fontRecycler.setVisibility(View.VISIBLE);
                setBackgroundSelected(false);
                textColorRecycler.setVisibility(View.GONE);
                fontPanel.setVisibility(View.GONE);
                frameSizeLayout.setVisibility(View.GONE);

                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, textColorTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, textSizeTab);
                textFontTab.setTextColor(getResources().getColor(R.color.orange_theme_color));
                FontAdapter fontAdapter = new FontAdapter(
                        appContext,
                        fontNames,
                        EditTextStatusActivity.this,
                        statusText.getText().toString()
                );

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false);
                fontRecycler.setLayoutManager(mLayoutManager);
                ViewUtils.setupRecyclerView(fontRecycler);
                fontRecycler.setAdapter(fontAdapter);
                fontRecycler.setNestedScrollingEnabled(false);
                break;
            // Shows the five size choices and hides the colour list, the font list and the frame
            // size controls.
            case R.id.tvTextSize:
                textColorRecycler.setVisibility(View.GONE);
                fontRecycler.setVisibility(View.GONE);
                fontPanel.setVisibility(View.VISIBLE);
                frameSizeLayout.setVisibility(View.GONE);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, textColorTab);
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, textSizeTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, textFontTab);
                break;
            // Each size is reachable through its label or its surrounding row, and both ids share
            // one case. setFontSize always gets the label id. The five steps are 4, 6, 8, 10 and
            // 12 dp, converted to pixels before being applied.
            case R.id.tvNormalFont:
            case R.id.llNormalFont:
                textSizePx = appUtils.dpToPx(8);
                statusText.setTextSize(textSizePx);
                setFontSize(R.id.tvNormalFont);
                break;
            case R.id.tvBiggerFont:
            case R.id.llBiggerFont:
                textSizePx = appUtils.dpToPx(10);
                statusText.setTextSize(textSizePx);
                setFontSize(R.id.tvBiggerFont);
                break;
            case R.id.tvBiggestFont:
            case R.id.llBiggestFont:
                textSizePx = appUtils.dpToPx(12);
                statusText.setTextSize(textSizePx);
                setFontSize(R.id.tvBiggestFont);
                break;
            case R.id.tvSmallestFont:
            case R.id.llSmallestFont:
                textSizePx = appUtils.dpToPx(4);
                statusText.setTextSize(textSizePx);
                setFontSize(R.id.tvSmallestFont);
                break;
            case R.id.tvSmallerFont:
            case R.id.llSmallerFont:
                textSizePx = appUtils.dpToPx(6);
                statusText.setTextSize(textSizePx);
                setFontSize(R.id.tvSmallerFont);
                break;
            case R.id.ivFrameMinus:
                // SeekBar clamps setProgress to its range, and the width is read back afterwards,
                // so a press at progress 0 stays at 0 and gives width 0. Going down from progress
                // 4, for example, gives progress 3 and a 6 px stroke.
                frameSizeSeekBar.setProgress(frameSizeSeekBar.getProgress() - 1);
                frameWidth = frameSizeSeekBar.getProgress() * 2;
                applyFrameStyle();
                break;
            case R.id.ivFramePlus:
                // The upper limit works the same way: at the bar's maximum, plus leaves the
                // progress, and so the width, unchanged.
                frameSizeSeekBar.setProgress(frameSizeSeekBar.getProgress() + 1);
                frameWidth = frameSizeSeekBar.getProgress() * 2;
                applyFrameStyle();
                break;
            case R.id.ivChangeBackgroundFormat:
                setLanguageSelected(false);
                setTextFormatSelected(false);
                setFrameSelected(false);
                // Same toggle pattern as the language and text icons. The other panels close
                // first, and a repeated tap closes this one.
                if (backgroundOptionsPanel.getVisibility() == View.VISIBLE)
                    setBackgroundSelected(false);
                else
                    setBackgroundSelected(true);
                break;
            case R.id.tvBgCamera:
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgSolidColorsTab);
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, bgCameraButton);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgGalleryButton);
                backgroundColorRecycler.setVisibility(View.GONE);
                // Only the camera permission is checked before opening the camera. If it is
                // missing, both camera and storage are requested together, and the callback opens
                // the camera only if every requested permission was granted.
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
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, bgSolidColorsTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgCameraButton);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgGalleryButton);
                backgroundColorRecycler.setVisibility(View.VISIBLE);
                // A fresh adapter is built on every tap of the solid colours tab, with the
                // activity as its ColorPickListener.
                ColorPickerAdapter showColorsAdapter = new ColorPickerAdapter(
                        appContext, textColors,
                        EditTextStatusActivity.this
                );

                backgroundColorRecycler.setLayoutManager(
                        new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false)
                );

                ViewUtils.setupRecyclerView(backgroundColorRecycler);
                backgroundColorRecycler.setAdapter(showColorsAdapter);
                backgroundColorRecycler.setNestedScrollingEnabled(false);
                break;
            case R.id.tvBgGallery:
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgSolidColorsTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgCameraButton);
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, bgGalleryButton);
                backgroundColorRecycler.setVisibility(View.GONE);
                // The colour list is hidden before the picker opens, and the result comes back to
                // onActivityResult under galleryRequestCode.
                openGallery();
                break;
            case R.id.ivChangeFrameFormat:
                setLanguageSelected(false);
                setTextFormatSelected(false);
                setBackgroundSelected(false);
                // Both frame tabs are dimmed whenever the frame panel is toggled, so neither looks
                // selected until one is tapped again.
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, frameColorTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, frameSizeTab);
                if (frameOptionsPanel.getVisibility() == View.VISIBLE) {
                    setFrameSelected(false);
                }
                else {
                    setFrameSelected(true);
                }
                break;
            case R.id.tvFrameColor:
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, frameColorTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, frameSizeTab);
                frameColorRecycler.setVisibility(View.VISIBLE);
                frameSizeLayout.setVisibility(View.GONE);
                // Colours come from getBorderColors, while onFrameColorSelected reads the chosen
                // position from frameColors.
                FrameColorAdapter colorAdapter = new FrameColorAdapter(
                        appContext, getBorderColors(),
                        EditTextStatusActivity.this
                );

                frameColorRecycler.setLayoutManager(
                        new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false)
                );

                ViewUtils.setupRecyclerView(frameColorRecycler);
                frameColorRecycler.setAdapter(colorAdapter);
                frameColorRecycler.setNestedScrollingEnabled(false);
                break;
            case R.id.tvFrameSize:
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, frameColorTab);
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, frameSizeTab);
                frameColorRecycler.setVisibility(View.GONE);
                frameSizeLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    // Opens camera; the photo is written to a timestamped file in the public Pictures folder
    public void openCamera() {
        // The folder is in the shared Pictures directory, named after the app name with each space
        // turned into an underscore.
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES),
                getResources().getString(R.string.app_name).replaceAll(" ", "_")
        );

        // file stays null when the folder neither exists nor can be created, and that null is what
        // reaches getFileUri.
        File file = null;

        // if directory exists or is created successfully then
        if (dir.exists() || dir.mkdirs()) {
            // capturing current time and formatting it for the file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            // creating path with captured time
            file = new File(dir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        }

        // uri of the file is passed to the image capture intent as output
        cameraUri = appUtils.getFileUri(file);

        // Because the camera saves to this EXTRA_OUTPUT location, the result handler reads the
        // photo through cameraUri instead of from the returned intent.
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(imageCaptureIntent, cameraRequestCode);
    }

    // Opens Gallery to pick an image
    public void openGallery() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for content that can be opened as a
        // stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // limiting the options of images to jpg and png
        String[] mimeTypes = {"image/jpeg","image/png"};

        // setting image type according to the mime type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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

            // uCrop reads the source image and the destination file from this bundle. The cropped
            // result is written to destinationUri.
            b.putParcelable(UCrop.EXTRA_INPUT_URI, inputUri);
            b.putParcelable(UCrop.EXTRA_OUTPUT_URI, destinationUri);
            // Each side is at least 10, so a canvasWidth of 5 becomes 10 while 720 stays 720. The
            // bound keeps the cropped image no larger than the canvas it will fill.
            b.putInt(UCrop.EXTRA_MAX_SIZE_X, (canvasWidth < 10) ? 10 : canvasWidth);
            b.putInt(UCrop.EXTRA_MAX_SIZE_Y, (canvasHeight < 10) ? 10 : canvasHeight);
            // A 5:5 ratio is a square crop, matching the square bitmap written by saveStatusImage.
            b.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 5);
            b.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 5);

            // Launches uCrop's own activity directly. Its result comes back under
            // UCrop.REQUEST_CROP.
            intent.setClass(this, UCropActivity.class);
            intent.putExtras(b);

            startActivityForResult(intent, UCrop.REQUEST_CROP);
        } catch (Exception e) {
            // A failure to launch is only logged, so the user sees no crop screen and the
            // background stays as it was.
            Log.i("#Swap", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, gallery and crop results all pass through here. They are told apart by request
        // code, and only RESULT_OK results act.
        super.onActivityResult(requestCode, resultCode, data);

        // any successful result marks the status as edited
        if (resultCode == RESULT_OK)
            changesSaved = false;

        // Camera result
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
             /*
            the captured photo is handed to uCrop,
            which writes the cropped image to the temp file
             */
            try {
                // The camera photo at cameraUri is cropped into a new temp file. That temp file
                // becomes the image shown once the crop returns.
                final Uri uri = Uri.fromFile(appUtils.createTempImageFile("Temp"));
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
                // The picked URI is stored before the permission check, so the permission callback
                // can crop it later if storage access is granted then.
                pickedUri = data.getData();

                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Uri uri = Uri.fromFile(appUtils.createTempImageFile("Temp"));
                    startCrop(pickedUri, uri);
                }

                // Requesting permission to store the status image cropped from Gallery
                else {
                    // galleryRequestCode is reused for this permission request, so
                    // onRequestPermissionsResult resumes with pickedUri and crops it.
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
            final Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            // Reads the cropped file's URI from the result intent. The image sits behind the text
            // and is what the saved PNG captures.
            statusImage.setImageURI(resultUri);

            // The text background becomes fully transparent so the photo shows through, while the
            // current frame stroke is kept around the text.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(getResources().getColor(R.color.full_transparent));
            gd.setCornerRadius(7);
            gd.setStroke(frameWidth, frameColor);
            statusText.setBackground(gd);
        }
    }

    /**
     * Same rule as the back icon: leave only if everything has been saved, otherwise show the exit
     * dialog.
     */
    @Override
    public void onBackPressed() {
        if (changesSaved)
            super.onBackPressed();
        else
            showExitDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted, which grants nothing.
        boolean isPermitted = grantResults.length > 0;

        // Every entry must be granted. For the camera request, a grant of the camera with a denial
        // of storage leaves isPermitted false, so the camera does not open. A denial does nothing
        // further and shows no message.
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isPermitted = false;
                }
            }
        }

        if (isPermitted) {
            // permission callback for Camera
            if (requestCode == cameraRequestCode) {
                // Resumes the camera action that was waiting for both permissions.
                openCamera();
            }

            // permission callback for Photo Gallery
            else if (requestCode == galleryRequestCode) {
                try {
                    // Crops the gallery image kept in pickedUri into a fresh temp file, exactly as
                    // onActivityResult does when permission is already granted.
                    Uri uri = Uri.fromFile(appUtils.createTempImageFile("Temp"));
                    startCrop(pickedUri, uri);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // permission callback for saving the status
            else if (requestCode == saveRequestCode) {
                // Repeats the save that onClick could not do without storage permission, and
                // reports the outcome in a toast.
                String result = saveStatusImage()? "Status saved successfully" : "Some error occurred ";
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            }
        }
    }

    // on selecting a frame color from the color list, the property of the frame view is set with the selected color
    public void onFrameColorSelected(int position) {
        // The colour is stored and applied to statusLayout through applyFrameStyle. The text box
        // stroke takes the new colour only at the next applyBackgroundColor or crop result.
        changesSaved = false;
        frameColor = frameColors[position];
        applyFrameStyle();

        // With width 0 the new colour has no visible effect, so the user is told to raise the
        // frame size first.
        if (frameWidth <= 0) {
            Toast.makeText(appUtils.context, "Frame width size is 0. Please adjust size accordingly...", Toast.LENGTH_LONG).show();
        }
    }
}
