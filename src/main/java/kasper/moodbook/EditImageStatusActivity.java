/*
 * Runs the image status editor. It loads an image from the "uri" extra and lets the user set a
 * text label, background, frame, filter and brightness, contrast and saturation, then renders the
 * composed view to a file. Most actions arrive through onClick, which opens one option panel at a
 * time. It hands this activity to the colour, font and language adapters as their listener. Image
 * edits pass from originalBitmap, copied into baseBitmap by onFilterSelected, to filteredBitmap,
 * which applyAdjustments fills using the three adjustment fields shared by every slider method.
 * Background and frame are a single GradientDrawable on statusLayout, rebuilt from
 * backgroundColor, frameWidth and frameColor whenever one of them changes.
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
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.view.ViewUtils;

import com.google.android.gms.ads.AdView;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.utils.ThumbnailItem;

import app.adapter.ColorAdapter;
import app.adapter.ColorPickerAdapter;
import app.adapter.FontAdapter;
import app.adapter.LanguageAdapter;
import app.adapter.FrameColorAdapter;
import app.core.DismissListener;
import app.core.EditStatusBaseActivity;
import app.core.FilterLoadRunnable;
import app.core.ImageDialogListener;
import app.core.ImageLayoutListener;
import app.core.ImageSeekBarListener;
import app.listener.FilterSelectListener;
import app.listener.ColorPickListener;
import app.listener.FrameColorPickListener;
import app.core.listener.EditCallback;
import app.listener.LanguagePickListener;
import app.core.listener.SelectionListener;
import app.listener.StylePickListener;
import app.core.listener.UpdateCallback;
import app.util.AppUtils;
import app.util.Translator;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor for an image status: an image with optional filters and brightness, contrast and
 * saturation, an overlaid text label with font, size, colour and translation, and a background and
 * frame on the top bar. Saving draws statusCanvas into a PNG. changesSaved is true while nothing is
 * unsaved; every editing action sets it to false.
 */
public class EditImageStatusActivity extends EditStatusBaseActivity
        implements View.OnClickListener, LanguagePickListener, StylePickListener, SelectionListener, FilterSelectListener, EditCallback, UpdateCallback, ColorPickListener, FrameColorPickListener, SeekBar.OnSeekBarChangeListener
{
    static { System.loadLibrary("NativeImageProcessor");}
    /**
     * Static, so it is shared by every instance. onFilterSelected only copies it and never draws into it.
     */
    public static Bitmap originalBitmap;
    /**
     * Thumbnail entries with their filters. tvBgEdit uses the filter of entry 0 when no filter has
     * been chosen yet, so the list must have at least one entry before that tab is opened.
     */
    public List<ThumbnailItem> items = new ArrayList<>();
    /**
     * Copy of originalBitmap made by onFilterSelected and handed to the chosen filter. Every
     * slider preview and applyAdjustments starts from a fresh copy of it, so it stays the
     * unadjusted source and adjustments never stack.
     */
    public Bitmap baseBitmap;
    public AppUtils appUtils;
    public Translator translator;
    public Uri imageUri;
    public RelativeLayout textStatusLayout;
    /**
     * Size of the bitmap that saveStatusImage renders into. Both must be positive when saving,
     * because Bitmap.createBitmap rejects zero or negative sizes.
     */
    public int canvasWidth, canvasHeight;
    /**
     * backgroundColor, frameWidth and frameColor together define the drawable built by
     * applyFrameStyle and applyBackgroundColor, so changing one keeps the other two. frameWidth is
     * in pixels and is twice the frame seek bar progress when set from the plus and minus icons.
     */
    public int backgroundColor = Color.TRANSPARENT, frameWidth, frameColor;
    /**
     * Result of the last committed adjustment or filter pick. It is null until one happens, and
     * tvBgEdit uses that null to decide whether to apply the first filter.
     */
    public Bitmap filteredBitmap;
    public AdView adView;
    public TextView textStatusDone, textStatusCancel;
    public EditText textStatusInput;
    /**
     * Current adjustment values shared by the three apply methods. The neutral values are
     * brightness 0 and contrast and saturation 1.0, which match the seek bar start positions set
     * in onCreate.
     */
    public int brightness = 0;
    public float saturation = 1.00f;
    public float contrast = 1.00f;


    /**
     * Shown when the text or language tool is opened while the label is empty. The two buttons go
     * to ImageDialogListener and DismissListener, each built with this activity.
     */
    public final void showTextDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext, R.style.AlertDialogStyle);
        builder.setTitle("No text available");
        builder.setMessage("Do you want to enter text status?");
        builder.setPositiveButton("Yes", new ImageDialogListener(this));
        builder.setNegativeButton("No", new DismissListener(this));
       builder.create().show();
    }



    /**
     * Live preview while dragging. All three current values run on a copy of baseBitmap, as in
     * applyAdjustments, so a value never stacks on itself; filteredBitmap is unchanged until
     * applyAdjustments. baseBitmap must be non-null here.
     */
    public void applyContrast(float contrastIntensity) {
        changesSaved = false;
        this.contrast = contrastIntensity;
        List<SubFilter> filters = new ArrayList<>();
        // Brightness, then contrast, then saturation: the same order as in every other pipeline
        // here, so the preview matches the committed result.
        filters.add(new BrightnessSubFilter(brightness));
        filters.add(new ContrastSubFilter(contrast));
        filters.add(new SaturationSubfilter(saturation));
        applyChanges(filters,statusImage,baseBitmap.copy(Bitmap.Config.ARGB_8888, true));
    }


    /**
     * Live preview for saturation. Same rules as applyContrast: a copy of baseBitmap is used and
     * it must be non-null.
     */
    public void applySaturation(float progress) {
        changesSaved = false;
        this.saturation = progress;
        List<SubFilter> filters = new ArrayList<>();
        filters.add(new BrightnessSubFilter(brightness));
        filters.add(new ContrastSubFilter(contrast));
        filters.add(new SaturationSubfilter(saturation));
        applyChanges(filters,statusImage,baseBitmap.copy(Bitmap.Config.ARGB_8888, true));
    }


    /**
     * Live preview for brightness. Same rules as applyContrast: a copy of baseBitmap is used and
     * it must be non-null.
     */
    public void applyBrightness(int b) {
        changesSaved = false;
        this.brightness = b;
        List<SubFilter> filters = new ArrayList<>();
        filters.add(new BrightnessSubFilter(brightness));
        filters.add(new ContrastSubFilter(contrast));
        filters.add(new SaturationSubfilter(saturation));
        applyChanges(filters,statusImage,baseBitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    /**
     * Picks a frame colour by list position and redraws the frame at once.
     */
    public void selectFrameColor(int position)
    {
        changesSaved = false;
        // frameColors holds color ints, not resource ids, so the value is used as is.
        frameColor = frameColors[position];
        applyFrameStyle();
        // The frame starts at width 0 after onCreate, so a colour pick alone gives no visible
        // border, and the toast points the user to the size control.
        if (frameWidth <= 0)
        {
            Toast.makeText(appUtils.context,
                    "Frame width size is 0. Please adjust size accordingly...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed()
    {
            // Leaves directly only when nothing is unsaved. Otherwise showExitDialog takes over,
            // the same rule the back icon follows in onClick.
            if (changesSaved)
                super.onBackPressed();
            else
                showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image_status);
        // The caller must pass the image as a "uri" string extra, since the activity has no other
        // source for imageUri.
        imageUri = Uri.parse(getIntent().getStringExtra("uri"));
        // appContext and hostActivity both refer to this activity. The dialogs, adapters and
        // helpers built below use them.
        appContext = this;
        hostActivity = this;
        appUtils = new AppUtils(appContext);
        translator = new Translator(appContext);
        textColors = getTextColors();
        // frameColors and backgroundColors are colour ints read from resources and used directly
        // by list position. textColors, by contrast, holds resource ids.
        frameColors = getResources().getIntArray(R.array.frame_colors);
        backgroundColors = getResources().getIntArray(R.array.transparentColors);
        fontNames = appUtils.listAssets("fonts");
        adView = findViewById(R.id.adView);
        // Loads a banner into the ad view using the shared request from ViewUtils.
        adView.loadAd(ViewUtils.buildAdRequest());
        backIcon = findViewById(R.id.ivBack);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setOnClickListener(this);
        logoText = findViewById(R.id.tvLogo);
        logoIcon =findViewById(R.id.ivLogo);
        logoIcon.setVisibility(View.GONE);
        tipsIcon = findViewById(R.id.ivTips);
        tipsIcon.setOnClickListener(this);
        tipsIcon.setVisibility(View.VISIBLE);
        logoOnImageIcon = findViewById(R.id.ivLogoOnImage);
        logoOnImageIcon.setOnClickListener(this);
        statusLayout = findViewById(R.id.rlStatus);
        statusCanvas = findViewById(R.id.rlStatusCanvas);
        filterRecycler = findViewById(R.id.rvFilters);
        // bgEditPanel holds the three adjustment sliders. It is hidden whenever another tool
        // opens.
        bgEditPanel = findViewById(R.id.llBgEdit);
        // The frame starts invisible at width 0. applyFrameStyle needs statusLayout, which is
        // assigned above.
        frameWidth = 0;

        // Black is the starting frame colour. It only shows once frameWidth grows above 0.
        frameColor = Color.BLACK;
        applyFrameStyle();

        statusImage = findViewById(R.id.ivStatusImage);
        // Work that needs statusImage's measured size goes through ImageLayoutListener, because
        // view sizes are not known yet in onCreate.
        statusImage.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this));
        statusText = findViewById(R.id.tvStatus);
        textStatusLayout = findViewById(R.id.rlTextStatus);
        textStatusDone = findViewById(R.id.tvTextStatusDone);
        textStatusDone.setOnClickListener(this);
        textStatusCancel = findViewById(R.id.tvTextStatusCancel);
        textStatusCancel.setOnClickListener(this);
        textStatusInput = findViewById(R.id.etTextStatus);
        saveIcon =  findViewById(R.id.ivSave);
        saveIcon.setVisibility(View.VISIBLE);
        saveIcon.setOnClickListener(this);
        settingsIcon = findViewById(R.id.ivSettings);
        settingsIcon.setVisibility(View.VISIBLE);
        settingsIcon.setOnClickListener(this);
        textOptionsPanel =  findViewById(R.id.layoutTextChangeOptions);
        languageIcon = findViewById(R.id.ivChangeLanguage);
        languageIcon.setOnClickListener(this);
        textFormatToggleIcon = findViewById(R.id.ivChangeTextFormat);
        textFormatToggleIcon.setOnClickListener(this);
        languagePanel = findViewById(R.id.rlLanguageChangeSelection);
        textInput =  findViewById(R.id.etChangedMsg);
        languageRecycler = findViewById(R.id.rvAllLanguages);
        languageProgressLayout = findViewById(R.id.languageChangeProgress);
        languageCancelButton = findViewById(R.id.tvLangChangeCancel);
        languageCancelButton.setOnClickListener(this);
        languageDoneButton =  findViewById(R.id.tvLangChangeDone);
        languageDoneButton.setOnClickListener(this);
        textOptionsPanel = findViewById(R.id.layoutTextChangeOptions);
        textColorTab = findViewById(R.id.tvTextColor);
        textColorTab.setOnClickListener(this);
        textSizeTab =  findViewById(R.id.tvTextSize);
        textSizeTab.setOnClickListener(this);
        textFontTab =findViewById(R.id.tvTextFont);
        textFontTab.setOnClickListener(this);
        textColorRecycler = findViewById(R.id.rvTextColors);
        fontRecycler = findViewById(R.id.rvTextFonts);
        fontPanel = findViewById(R.id.layoutTextFont);
        smallestFontPanel = findViewById(R.id.llSmallestFont);
        smallestFontPanel.setOnClickListener(this);
        smallerFontPanel =  findViewById(R.id.llSmallerFont);
        smallerFontPanel.setOnClickListener(this);
        normalFontPanel = findViewById(R.id.llNormalFont);
        normalFontPanel.setOnClickListener(this);
        biggerFontPanel =  findViewById(R.id.llBiggerFont);
        biggerFontPanel.setOnClickListener(this);
        biggestFontPanel = findViewById(R.id.llBiggestFont);
        biggestFontPanel.setOnClickListener(this);
        fontSizeSmallestLabel =  findViewById(R.id.tvSmallestFont);
        fontSizeSmallestLabel.setOnClickListener(this);
        fontSizeSmallerLabel =  findViewById(R.id.tvSmallerFont);
        fontSizeSmallerLabel.setOnClickListener(this);
        fontSizeNormalLabel = findViewById(R.id.tvNormalFont);
        fontSizeNormalLabel.setOnClickListener(this);
        fontSizeBiggerLabel =  findViewById(R.id.tvBiggerFont);
        fontSizeBiggerLabel.setOnClickListener(this);
        fontSizeBiggestLabel = findViewById(R.id.tvBiggestFont);
        fontSizeBiggestLabel.setOnClickListener(this);
        frameSizeLayout = findViewById(R.id.layoutFrameSize);
        frameSizeSeekBar =  findViewById(R.id.sbFrameSize);
        frameMinusIcon =  findViewById(R.id.ivFrameMinus);
        frameMinusIcon.setOnClickListener(this);
        framePlusIcon = findViewById(R.id.ivFramePlus);
        framePlusIcon.setOnClickListener(this);
        // The frame size bar reports to ImageSeekBarListener, not to this activity. As a result,
        // onProgressChanged here only sees the three adjustment bars.
        frameSizeSeekBar.setOnSeekBarChangeListener(new ImageSeekBarListener(this));
        statusCanvas = findViewById(R.id.rlStatusCanvas);
        backgroundOptionsPanel = findViewById(R.id.layoutBackgroundChangeOptions);
        backgroundIcon = findViewById(R.id.ivChangeBackgroundFormat);
        backgroundIcon.setOnClickListener(this);
        bgSolidColorsTab =  findViewById(R.id.tvBgSolidColors);
        bgSolidColorsTab.setOnClickListener(this);
        backgroundColorRecycler = findViewById(R.id.rvBackgroundColors);
        frameOptionsPanel =  findViewById(R.id.layoutFrameChangeOptions);
        frameIcon = findViewById(R.id.ivChangeFrameFormat);
        frameIcon.setOnClickListener(this);
        frameColorTab =  findViewById(R.id.tvFrameColor);
        frameColorTab.setOnClickListener(this);
        frameColorRecycler = findViewById(R.id.rvFrameColors);
        frameSizeTab =  findViewById(R.id.tvFrameSize);
        frameSizeTab.setOnClickListener(this);
        bgFilterTab =  findViewById(R.id.tvBgFilter);
        bgFilterTab.setOnClickListener(this);
        bgEditTab =  findViewById(R.id.tvBgEdit);
        bgEditTab.setOnClickListener(this);
        brightnessSeekBar = findViewById(R.id.seekbar_brightness);
        contrastSeekBar =  findViewById(R.id.seekbar_contrast);
        saturationSeekBar = findViewById(R.id.seekbar_saturation);
        // Slider ranges map to values in onProgressChanged. Brightness 0..200 becomes -100..100,
        // contrast 0..20 becomes 1.0..3.0, and saturation 0..30 becomes 0.0..3.0. The start
        // positions 100, 0 and 10 give the neutral values 0, 1.0 and 1.0.
        brightnessSeekBar.setMax(200);
        brightnessSeekBar.setProgress(100);
        contrastSeekBar.setMax(20);
        contrastSeekBar.setProgress(0);
        saturationSeekBar.setMax(30);
        saturationSeekBar.setProgress(10);

        // Listeners are attached only after the start positions are set. That way those
        // setProgress calls run no preview while baseBitmap is still null.
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
        saturationSeekBar.setOnSeekBarChangeListener(this);
        try
        {
            // The starting size is the same 8 dp used by the normal size button, so the label
            // starts at the normal step.
            textSizePx =   appUtils.dpToPx(8.0F);
            statusText.setTextSize(textSizePx);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The language list comes from the translator and is shown in a horizontal list. This
        // activity receives the picks as LanguagePickListener.
        languageMap = translator.getLanguageMap();
        LanguageAdapter languageAdapter =
                new LanguageAdapter(appContext, languageMap, this);
        RecyclerView.LayoutManager lastLayoutManager =
                new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        languageRecycler.setLayoutManager(lastLayoutManager);
        ViewUtils.setupRecyclerView(languageRecycler);
        languageRecycler.setAdapter(languageAdapter);
        languageRecycler.setNestedScrollingEnabled(false);
         // Set last, so the setup above, including applyFrameStyle, does not count as an unsaved
         // change. Back then exits directly until the first edit.
         changesSaved = true;
        checkFirstTimeTips();
    }

    /**
     * Commits the current brightness, contrast and saturation. It runs them on a fresh copy of
     * baseBitmap without touching the view and stores the result in filteredBitmap. It runs when a
     * slider drag ends, and baseBitmap must be non-null by then.
     */
    public void applyAdjustments() {
        Bitmap bitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
        List<SubFilter> filters = new ArrayList<>();
        filters.add(new BrightnessSubFilter(brightness));
        filters.add(new ContrastSubFilter(contrast));
        filters.add(new SaturationSubfilter(saturation));
        bitmap = applyChanges(filters,null,bitmap);
        filteredBitmap = bitmap;
    }

    // each filter is retried once after a GC when it runs out of memory
    private Bitmap applyChanges(List<SubFilter> filters,ImageView imageView,Bitmap bitmap) {
        // A null bitmap skips every filter and is passed on, and returned, as null.
        if (bitmap != null) {
            for (SubFilter f : filters) {
                try {
                    bitmap = f.process(bitmap);
                } catch (OutOfMemoryError e1) {
                    // If the retry also fails, the bitmap keeps its value from before this filter
                    // and the loop moves on. That filter's step is then left out of the result.
                    System.gc();
                    try {
                        bitmap = f.process(bitmap);
                    } catch (OutOfMemoryError e2) {
                    }
                }
            }
        }
        // applyAdjustments passes null here to compute without showing anything. The preview
        // methods pass statusImage so each step appears at once.
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        return bitmap;
    }

    @Override
    public void onFilterSelected(Filter filter) {
        changesSaved = false;
        brightness = 0;
        saturation = 1.00f;
        contrast = 1.00f;
        baseBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        statusImage.setImageBitmap(filter.processFilter(baseBitmap));
        filteredBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Starts a plain thread for FilterLoadRunnable with this activity and the given bitmap, so
     * that work runs off the main thread.
     */
    public void processInBackground(Bitmap bitmap) {
        FilterLoadRunnable loadRunnable = new FilterLoadRunnable(this, bitmap);
        Thread thread = new Thread(loadRunnable);
        thread.start();
    }

    /**
     * Called with a typeface picked in the font list. It changes only the label, not its size or
     * colour.
     */
    public void applyFont(Typeface typeface)
    {
        changesSaved = false;
        statusText.setTypeface(typeface);
    }

    /**
     * Stores the current label text in textHint, shows the progress layout and passes the text
     * with the target language code to translator. The result is expected back through
     * showTranslatedText.
     */
    public void translateText(Integer languageCode)
    {
        textHint = statusText.getText().toString();
        languageProgressLayout.setVisibility(View.VISIBLE);
        translator.identifyLanguage(textHint,languageCode);
    }

    /**
     * Puts the translation into the edit field textInput, not into statusText. tvLangChangeDone
     * copies it to the label, and tvLangChangeCancel leaves the label as it was.
     */
    public void showTranslatedText(String translatedText)
    {
        changesSaved = false;
        textInput.setText(translatedText);
        languageProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the same drawable as applyFrameStyle, so the current frame stroke is kept when the
     * background changes. backgroundColors holds color ints.
     */
    public void applyBackgroundColor(int position)
    {
        changesSaved = false;
        backgroundColor = backgroundColors[position];
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadius(0);
        gradientDrawable.setStroke(frameWidth, frameColor);
        statusLayout.setBackground(gradientDrawable);
        // List position 3 gets gray logo text; every other position gets black.
        logoText.setTextColor((position == 3) ? Color.GRAY : Color.BLACK);
    }

    public void applyTextColor(int position)
    {
        changesSaved = false;
        // textColors holds color resource ids, so each is resolved through getColor.
        statusText.setTextColor(getResources().getColor(textColors[position]));
    }

    @Override
    public void onClick(View v)
    {
        RecyclerView.LayoutManager layoutManager;
        RecyclerView.LayoutManager LayoutManager;
        // Each case handles one tapped view by id. Tool icons close the other tools first so only
        // one options panel is open, and a second tap on the same icon closes its panel.
        switch (v.getId())
        {
            case R.id.ivBack:
                if (changesSaved)
                    finish();
                else
                    showExitDialog();
                break;
            case R.id.ivSettings:
                startActivity(new Intent(appContext, SettingsActivity.class));
                break;
            case R.id.ivSave:
                // Saves at once when write access is already granted. Otherwise it asks for
                // access, and onRequestPermissionsResult completes the save.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                {
                    String message;
                    if (saveStatusImage())
                    {
                        changesSaved = true;
                        message = "Status saved successfully";
                    }
                    else
                    {
                        message = "Some error occurred ";
                    }
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Uses savePermissionRequestCode as the request code. onRequestPermissionsResult checks the
                    // same value before retrying the save.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, savePermissionRequestCode);
                }
                break;
            case R.id.ivChangeTextFormat:
                setLanguageSelected(false);
                setBackgroundSelected(false);
                bgEditPanel.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.GONE);
                setFrameSelected(false);
                // The text tool opens only when the label has text. An empty label brings up
                // showTextDialog instead of the panel.
                if (statusText.getText().toString() != null
                        && !statusText.getText().toString().equals("")
                        && !statusText.getText().toString().isEmpty())
                {
                    if (textOptionsPanel.getVisibility() == View.VISIBLE)
                    {
                        setTextFormatSelected(false);
                    }
                    else
                    {
                        setTextFormatSelected(true);
                    }
                }
                else
                {
                    showTextDialog();
                }
                break;
            case R.id.ivChangeLanguage:
                setTextFormatSelected(false);
                setBackgroundSelected(false);
                setFrameSelected(false);
                // Same check as the text tool: translation needs text, so an empty label leads to
                // showTextDialog.
                if (statusText.getText().toString() != null
                        && !statusText.getText().toString().equals("")
                        && !statusText.getText().toString().isEmpty())
                {
                    if (languagePanel.getVisibility() == View.VISIBLE)
                    {
                        setLanguageSelected(false);
                    }
                    else
                    {
                        setLanguageSelected(true);
                    }
                }
                else
                {
                    showTextDialog();
                }
                break;
            case R.id.tvLangChangeCancel:
                setLanguageSelected(false);
                break;
            case R.id.tvLangChangeDone:
                // Copies the text from textInput, whether typed or translated, onto the label and
                // closes the language panel.
                changesSaved = false;
                String textAdded = textInput.getText().toString();
                statusText.setText(textAdded);
                setLanguageSelected(false);
                break;
            case R.id.tvTextColor:
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, textFontTab);
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, textColorTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, textSizeTab);
                fontRecycler.setVisibility(View.GONE);
                textColorRecycler.setVisibility(View.VISIBLE);
                fontPanel.setVisibility(View.GONE);
                frameSizeLayout.setVisibility(View.GONE);
                // A new adapter and layout manager are built on every tab tap. The adapter gets
                // this activity as the listener for colour picks.
                ColorAdapter colorAdapter =
                        new ColorAdapter(appContext, textColors, this);
                layoutManager =
                        new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false);
                textColorRecycler.setLayoutManager(layoutManager);
                ViewUtils.setupRecyclerView(textColorRecycler);
                textColorRecycler.setAdapter(colorAdapter);
                textColorRecycler.setNestedScrollingEnabled(false);
                break;
            case R.id.tvTextSize:
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, textFontTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, textColorTab);
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, textSizeTab);
                textColorRecycler.setVisibility(View.GONE);
                fontRecycler.setVisibility(View.GONE);
                fontPanel.setVisibility(View.VISIBLE);
                frameSizeLayout.setVisibility(View.GONE);
                break;
            case R.id.tvTextFont:
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, textFontTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, textColorTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, textSizeTab);
                fontRecycler.setVisibility(View.VISIBLE);
                setBackgroundSelected(false);
                textColorRecycler.setVisibility(View.GONE);
                fontPanel.setVisibility(View.GONE);
                frameSizeLayout.setVisibility(View.GONE);
                // The font adapter also receives the current label text, along with the asset font
                // names read in onCreate.
                FontAdapter fontAdapter =
                        new FontAdapter(appContext, fontNames, this, statusText.getText().toString());
                LayoutManager =
                        new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false);
                fontRecycler.setLayoutManager(LayoutManager);
                ViewUtils.setupRecyclerView(fontRecycler);
                fontRecycler.setAdapter(fontAdapter);
                fontRecycler.setNestedScrollingEnabled(false);
                break;
            case R.id.ivChangeBackgroundFormat:
                setLanguageSelected(false);
                setTextFormatSelected(false);
                setFrameSelected(false);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgSolidColorsTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgFilterTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgEditTab);
                bgEditPanel.setVisibility(View.GONE);
                backgroundColorRecycler.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.GONE);
                bgEditPanel.setVisibility(View.GONE);
                if (backgroundOptionsPanel.getVisibility() == View.VISIBLE)
                {
                    setBackgroundSelected(false);
                }
                else
                {
                    setBackgroundSelected(true);
                }
                break;
            case R.id.tvBgSolidColors:
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, bgSolidColorsTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgFilterTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgEditTab);
                backgroundColorRecycler.setVisibility(View.VISIBLE);
                filterRecycler.setVisibility(View.GONE);
                bgEditPanel.setVisibility(View.GONE);
                ColorPickerAdapter colorPickerAdapter =
                        new ColorPickerAdapter(appContext, textColors, this);
                layoutManager =
                        new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false);
                backgroundColorRecycler.setLayoutManager(layoutManager);
                ViewUtils.setupRecyclerView(backgroundColorRecycler);
                backgroundColorRecycler.setAdapter(colorPickerAdapter);
                backgroundColorRecycler.setNestedScrollingEnabled(false);
                break;
            case R.id.tvBgFilter:
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgSolidColorsTab);
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, bgFilterTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgEditTab);
                backgroundColorRecycler.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.VISIBLE);
                bgEditPanel.setVisibility(View.GONE);
                break;
            case R.id.tvBgEdit:
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgSolidColorsTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, bgFilterTab);
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, bgEditTab);
                // The sliders need baseBitmap. If no filter has been picked yet, the first
                // thumbnail's filter is applied so that baseBitmap and filteredBitmap exist. This
                // needs originalBitmap to be set and items to be non-empty.
                if (filteredBitmap == null)
                {
                    onFilterSelected(items.get(0).filter);
                }
                backgroundColorRecycler.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.GONE);
                bgEditPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.ivChangeFrameFormat:
                setLanguageSelected(false);
                setTextFormatSelected(false);
                setBackgroundSelected(false);
                bgEditPanel.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.GONE);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, frameColorTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, frameSizeTab);
                if (frameOptionsPanel.getVisibility() == View.VISIBLE)
                {
                    setFrameSelected(false);
                }
                else
                {
                    setFrameSelected(true);
                }
                break;
            case R.id.tvFrameColor:
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, frameColorTab);
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, frameSizeTab);
                frameColorRecycler.setVisibility(View.VISIBLE);
                frameSizeLayout.setVisibility(View.GONE);
                FrameColorAdapter textColorAdapter =
                        new FrameColorAdapter(appContext, getBorderColors(), this);
                layoutManager =
                        new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false);
                frameColorRecycler.setLayoutManager(layoutManager);
                ViewUtils.setupRecyclerView(frameColorRecycler);
                frameColorRecycler.setAdapter(textColorAdapter);
                frameColorRecycler.setNestedScrollingEnabled(false);
                break;
            case R.id.tvFrameSize:
                ViewUtils.applyTextColor(this, R.color.theme_dark_green_text_color, frameColorTab);
                ViewUtils.applyTextColor(this, R.color.orange_theme_color, frameSizeTab);
                frameColorRecycler.setVisibility(View.GONE);
                frameSizeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ivFrameMinus:
                // SeekBar clamps progress to its range, so minus at 0 stays at 0. Width is double
                // the progress: progress 5 gives a 10 px stroke.
                frameSizeSeekBar.setProgress(frameSizeSeekBar.getProgress() - 1);
                frameWidth = frameSizeSeekBar.getProgress() * 2;
                applyFrameStyle();
                break;
            case R.id.ivFramePlus:
                // Plus is clamped at the bar's maximum the same way, and the width is derived from
                // the clamped progress, not from the requested value.
                frameSizeSeekBar.setProgress(frameSizeSeekBar.getProgress() + 1);
                frameWidth = frameSizeSeekBar.getProgress() * 2;
                applyFrameStyle();
                break;
            case R.id.tvSmallestFont:
            // Both the label and its surrounding layout set the size. Each step is a dp value,
            // here 4, converted by dpToPx, and the matching label id goes to setFontSize.
            case R.id.llSmallestFont:
                textSizePx =   appUtils.dpToPx(4.0F);
                statusText.setTextSize(  textSizePx);
                setFontSize(R.id.tvSmallestFont);
                break;
            case R.id.tvSmallerFont:
            case R.id.llSmallerFont:
                textSizePx =   appUtils.dpToPx(6.0F);
                statusText.setTextSize(  textSizePx);
                setFontSize(R.id.tvSmallerFont);
                break;
            case R.id.tvNormalFont:
            case R.id.llNormalFont:
                textSizePx =   appUtils.dpToPx(8.0F);
                statusText.setTextSize(  textSizePx);
                setFontSize(R.id.tvNormalFont);
                break;
            case R.id.tvBiggerFont:
            case R.id.llBiggerFont:
                textSizePx =   appUtils.dpToPx(10.0F);
                statusText.setTextSize(  textSizePx);
                setFontSize(R.id.tvBiggerFont);
                break;
            case R.id.tvBiggestFont:
            case R.id.llBiggestFont:
                textSizePx =   appUtils.dpToPx(12.0F);
                statusText.setTextSize(  textSizePx);
                setFontSize(R.id.tvBiggestFont);
                break;
            case R.id.ivTips:
                showFirstTimeTips();
                break;
            case R.id.ivLogoOnImage:
                showRemoveLogoDialog();
                break;
            case R.id.tvTextStatusDone:
                // Blank or whitespace-only input is refused with a toast and an early return, so
                // the input layout stays open.
                if (textStatusInput.getText().toString().trim().isEmpty())
                {
                    Toast.makeText(appContext, "Enter some text...", Toast.LENGTH_LONG).show();
                    return;
                }
                else
                {
                    changesSaved = false;
                    // textHint keeps the entered text as well, as translateText also does before
                    // translating.
                    textHint = textStatusInput.getText().toString();
                    statusText.setText(textStatusInput.getText().toString());
                }
            // Done has no break after accepting text, so it falls through to this case, and both
            // buttons end by hiding the input layout.
            case R.id.tvTextStatusCancel:
                textStatusLayout.setVisibility(View.GONE);
                break;
        }
    }


    //seekbar

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Runs for the three adjustment bars whether they are moved by the user or by code, since
        // the fromUser flag is not checked. Example: contrast progress 5 gives (5 + 10) * 0.1 =
        // 1.5, brightness progress 150 gives 50, and saturation progress 20 gives 2.0.
        changesSaved = false;
        if (seekBar.getId() == R.id.seekbar_brightness) {
            applyBrightness(progress - 100);
        }
        if (seekBar.getId() == R.id.seekbar_contrast) {
            applyContrast((progress + 10) * 0.1f);
        }
        if (seekBar.getId() == R.id.seekbar_saturation) {
            applySaturation(progress * 0.1f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Forwards to onSeekStart at the start of a drag; the previews themselves come from
        // onProgressChanged.
        onSeekStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the end of a drag commits to filteredBitmap. The previews shown during the drag are
        // not kept.
        applyAdjustments();
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted, which grants nothing.
        boolean result = grantResults.length > 0;
        // A single entry that is not granted makes the whole result false.
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                }
            }
        }

        // Only the save request is handled; other request codes are ignored. A granted request
        // saves at once, without the user pressing save again.
        if (result && requestCode == savePermissionRequestCode)
        {
            Toast.makeText(appContext, (saveStatusImage()) ?
                    "Status saved successfully" : "Some error occurred ", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean saveStatusImage() {
        try {
            Bitmap bitmap = Bitmap
                    .createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Draws the view as it currently looks, including text, background and frame, from the
            // bitmap's origin. Anything beyond canvasWidth by canvasHeight is cut off.
            statusCanvas.draw(canvas);
            FileOutputStream outputStream =
                    new FileOutputStream(appUtils.createTempImageFile("ImageStatus").getAbsolutePath());
            boolean isContentSaved =  bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            // Only a written file counts as saved; a failed save keeps the edits marked unsaved.
            if (isContentSaved) changesSaved = true;
            return isContentSaved;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Hook called at the start of each slider drag; it does nothing in this class.
     */
    public void onSeekStart() {

    }


    public void hideProgress() {
        // Hides the translation progress without changing textInput or the label.
        languageProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the statusLayout background from backgroundColor, frameWidth and frameColor with
     * square corners, replacing the previous drawable. It does not touch changesSaved, so each
     * caller decides whether the change counts as an edit.
     */
    public final void applyFrameStyle() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadius(0);
        gradientDrawable.setStroke(frameWidth, frameColor);
        statusLayout.setBackground(gradientDrawable);
    }

}
