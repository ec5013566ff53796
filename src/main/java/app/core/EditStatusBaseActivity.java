/*
 * Abstract base for the status editor screens. It holds the views, colour arrays and flags that
 * subclasses bind, and that the helper listeners in this package read through public fields. Its
 * methods switch each option category's panel and icon, mark the chosen font size, and show the
 * exit, remove-logo and tips dialogs. The exit dialog hands Yes to EditSaveDialogListener, which
 * calls the subclass's saveStatusImage, and No to EditExitDialogListener. changesSaved starts
 * true, setFontSize clears it, and a successful save sets it again.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.Language;
import app.util.StatusHolder;
import app.util.ThemeColors;
import common.view.ViewUtils;

import java.util.HashMap;

/**
 * Base class for all edit activities.
 */
public abstract class EditStatusBaseActivity extends AppCompatActivity {

    /**
     * Context used to build the dialogs, the save toasts and the tips helper. The constructor
     * leaves it null, so a subclass must assign it before any dialog method runs.
     */
    public Context appContext;
    public SharedPreferences prefs;
    /**
     * Activity that EditSaveDialogListener passes to the write-storage permission request.
     */
    public Activity hostActivity;
    public RecyclerView fontRecycler;
    public RecyclerView backgroundColorRecycler;
    public RecyclerView frameColorRecycler;
    public RecyclerView languageRecycler;
    public LinearLayout smallerFontPanel;
    public LinearLayout fontPanel;
    public LinearLayout backgroundOptionsPanel;
    public LinearLayout frameOptionsPanel;
    public LinearLayout textOptionsPanel;
    public LinearLayout biggerFontPanel;
    public LinearLayout alignPanelRoot;
    public LinearLayout bgEditPanel;

    public RelativeLayout languagePanel;
    public LinearLayout normalFontPanel;
    public LinearLayout biggestFontPanel;
    public RecyclerView textColorRecycler;

    /**
     * Colour arrays kept on the activity. getTextColors and getBorderColors read themeColors
     * instead of these fields.
     */
    public int[] textColors;
    public int[] frameColors;
    public int[] backgroundColors;
    public ThemeColors themeColors;
    public TextView bgSolidColorsTab;
    public TextView bgFilterTab;
    public TextView textFontTab;
    public TextView textSizeTab;
    public TextView textColorTab;
    public ImageView tipsIcon;
    public ImageView framePlusIcon;
    public ImageView frameMinusIcon;
    /**
     * EditInterstitialAdListener hides this icon when the interstitial ad closes.
     */
    public ImageView logoOnImageIcon;
    public ImageView textFormatToggleIcon;
    public ImageView backIcon;
    public ImageView statusImage;
    public ImageView alertIcon;
    public RecyclerView filterRecycler;
    public EditText textInput;

    public ImageView languageIcon;
    public ImageView backgroundIcon;
    public ImageView frameIcon;
    /**
     * Hint that setLanguageSelected puts back into textInput each time the language panel is
     * shown.
     */
    public String textHint;

    public ImageView settingsIcon;
    public ImageView effectIcon;
    public SeekBar frameSizeSeekBar;

    public SeekBar saturationSeekBar;

    public RelativeLayout statusLayout;
    public RelativeLayout frameSizeLayout;
    public RelativeLayout contentLayout;
    public RelativeLayout optionsLayout;

    public TextView bgEditTab;
    public TextView titleLabelB;
    public TextView titleLabelC;

    public TextView frameColorTab;
    public TextView frameSizeTab;
    public TextView languageCancelButton;
    public SeekBar contrastSeekBar;
    public TextView statusText;
    public SeekBar brightnessSeekBar;
    public TextView languageDoneButton;
    public TextView logoText;
    public TextView fontSizeSmallestLabel;
    public TextView fontSizeSmallerLabel;
    public TextView fontSizeNormalLabel;

    public TextView fontSizeBiggerLabel;
    public TextView fontSizeBiggestLabel;

    /** Language styles keyed by id. */
    public HashMap<Integer, Language> languageMap;
    /**
     * False while edits are pending. setFontSize clears it, and EditSaveDialogListener sets it
     * after saveStatusImage succeeds.
     */
    public boolean changesSaved;
    /**
     * Request code that EditSaveDialogListener passes when it asks for write permission.
     */
    public int savePermissionRequestCode;
    public String[] fontNames;

    public int textSizePx;

    /** Views and values the editors bind that have no other field here. */
    public ImageView logoIcon;
    public ImageView saveIcon;
    public RelativeLayout languageProgressLayout;
    public LinearLayout smallestFontPanel;
    public RelativeLayout statusCanvas;
    public TextView bgCameraButton;
    public TextView bgGalleryButton;
    public String message;

    /**
     * Sets defaults only. Views, appContext, hostActivity and prefs stay null until a subclass or
     * checkFirstTimeTips assigns them.
     */
    public EditStatusBaseActivity() {
        languageMap = new HashMap<>();
        changesSaved = true;
        savePermissionRequestCode = 300;
        themeColors = new ThemeColors();
    }


    /**
     * Asks whether the edits should be saved before leaving.
     */

    public void showExitDialog() {
        // The dialog is built on appContext with the app's dialog style. Both listeners receive
        // this activity so they can save it or finish it.
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext, kasper.moodbook.R.style.AlertDialogStyle);
        builder.setTitle("Exit?");
        builder.setMessage("Do you want to save your editing?");
        builder.setPositiveButton("Yes", new EditSaveDialogListener(this));
        builder.setNegativeButton("No", new EditExitDialogListener(this));
        builder.create().show();
    }


    /**
     * @return theme values for text
     */
    public int[] getTextColors() {
        // Returns the array held by themeColors, not the textColors field declared in this class.
        return themeColors.textColors;
    }


    /**
     * @return Theme Values for borders
     */
    public int[] getBorderColors() {
        // Returns themeColors' borderColors; the frameColors field is not consulted.
        return themeColors.borderColors;
    }


    /**
     * Shows the interstitial ad if it is loaded and listens for it to close.
     */

    public final void showInterstitialAd() {
        // Shows the ad only when StatusHolder.videoInterstitialAd.isLoaded() returns true.
        if (StatusHolder.videoInterstitialAd.isLoaded()) {
            StatusHolder.videoInterstitialAd.show();
        }
        // The listener replaces any earlier one on the shared ad object. Its close callback, which
        // fires after show returns, hides logoOnImageIcon and loads the next ad. The listener is
        // attached even when no ad was loaded, so it also covers a later showing of that shared
        // ad.
        StatusHolder.videoInterstitialAd.setAdListener(new EditInterstitialAdListener(this));


    }

    /**
     * Shows dialog to remove logo.
     */
    public void showRemoveLogoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext, kasper.moodbook.R.style.AlertDialogStyle);
        builder.setTitle("Remove Logo?");
        builder.setMessage("Do you want to watch a video to remove logo?");
        // Yes plays the ad through showRemoveLogoAd; No only closes the dialog.
        builder.setPositiveButton("Yes", new RemoveLogoDialogListener(this));
        builder.setNegativeButton("No", new RemoveLogoCancelListener(this));
        builder.create().show();
    }


    /**
     * Shows the interstitial ad of the given activity.
     *
     * @param activity host activity
     */
    public static void showRemoveLogoAd(EditStatusBaseActivity activity) {
        // Static entry point used by RemoveLogoDialogListener; it only delegates to the instance
        // method on the given activity.
        activity.showInterstitialAd();
    }


    /**
     * Sets the UI elements for background category
     *
     * @param showPanel show background panel?
     */
    public void setBackgroundSelected(boolean showPanel) {
        // The background colour list is hidden whichever way showPanel goes; the flag only switches the
        // panel and the icon.
        backgroundColorRecycler.setVisibility(View.GONE);
        if (!showPanel) {
            backgroundOptionsPanel.setVisibility(View.GONE);
            backgroundIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_texture_white_36));
        } else {
            backgroundOptionsPanel.setVisibility(View.VISIBLE);
            backgroundIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_texture_white_36_selected));
        }
    }


    /**
     * Sets the UI elements for frames
     *
     * @param showPanel show frame panel?
     */
    public void setFrameSelected(boolean showPanel) {
        // The frame colour list is hidden whichever way showPanel goes; the flag only switches the panel
        // and the icon.
        frameColorRecycler.setVisibility(View.GONE);
        if (!showPanel) {
            frameOptionsPanel.setVisibility(View.GONE);
            frameIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_crop_square_white_36));
        } else {
            frameOptionsPanel.setVisibility(View.VISIBLE);
            frameIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_crop_square_white_36_selected));
        }
    }

    /**
     * Sets the UI elements for language category
     *
     * @param showPanel show language panel?
     */
    public void setLanguageSelected(boolean showPanel) {
        // Only the show branch restores textHint; hiding the panel leaves textInput's hint as it
        // is.
        if (showPanel) {
            languagePanel.setVisibility(View.VISIBLE);
            languageIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_language_white_36_selected));
            textInput.setHint(textHint);
        } else {
            languagePanel.setVisibility(View.GONE);
            languageIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_language_white_36));
        }
    }


    /**
     * Sets the UI elements for text format category
     *
     * @param showPanel should text format panel be shown?
     */
    public void setTextFormatSelected(boolean showPanel) {
        // Whatever showPanel is, the font panel, the frame size layout and both text lists close,
        // and all three text tabs reset to dark green. As a result, no sub-option stays open when
        // the category is toggled.
        fontPanel.setVisibility(View.GONE);
        frameSizeLayout.setVisibility(View.GONE);
        textColorRecycler.setVisibility(View.GONE);
        fontRecycler.setVisibility(View.GONE);
        ViewUtils.applyTextColor(this, kasper.moodbook.R.color.theme_dark_green_text_color, textFontTab);
        ViewUtils.applyTextColor(this, kasper.moodbook.R.color.theme_dark_green_text_color, textColorTab);
        ViewUtils.applyTextColor(this, kasper.moodbook.R.color.theme_dark_green_text_color, textSizeTab);
        if (!showPanel) {
            textOptionsPanel.setVisibility(View.GONE);
            textFormatToggleIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_text_format_white_36));
        } else {
            textOptionsPanel.setVisibility(View.VISIBLE);
            textFormatToggleIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_text_format_white_36_selected));
        }
    }


    /**
     * Sets the font size
     *
     * @param id of font size identifier
     */
    public void setFontSize(int id) {
        // Any font size pick sets changesSaved to false.
        changesSaved = false;
        // Holds the label that matches id. It stays null when id matches none of the five size
        // views.
        TextView temp = null;
        // Every label is reset to cyan first, so at most one ends up orange. For example, id
        // tvBiggerFont leaves four labels cyan and turns fontSizeBiggerLabel orange. An unknown id
        // leaves all five cyan, while changesSaved is still cleared.
        ViewUtils.applyTextColor(this, kasper.moodbook.R.color.theme_cyan_color, fontSizeSmallestLabel);
        ViewUtils.applyTextColor(this, kasper.moodbook.R.color.theme_cyan_color, fontSizeSmallerLabel);
        ViewUtils.applyTextColor(this, kasper.moodbook.R.color.theme_cyan_color, fontSizeNormalLabel);
        ViewUtils.applyTextColor(this, kasper.moodbook.R.color.theme_cyan_color, fontSizeBiggerLabel);
        ViewUtils.applyTextColor(this, kasper.moodbook.R.color.theme_cyan_color, fontSizeBiggestLabel);
        switch (id) {
            case kasper.moodbook.R.id.tvSmallestFont:
                temp = fontSizeSmallestLabel;
                break;
            case kasper.moodbook.R.id.tvSmallerFont:
                temp = fontSizeSmallerLabel;
                break;
            case kasper.moodbook.R.id.tvNormalFont:
                temp = fontSizeNormalLabel;
                break;
            case kasper.moodbook.R.id.tvBiggerFont:
                temp = fontSizeBiggerLabel;
                break;
            case kasper.moodbook.R.id.tvBiggestFont:
                temp = fontSizeBiggestLabel;
                break;
            default:
                break;
        }
        if (temp != null) {
            ViewUtils.applyTextColor(this, kasper.moodbook.R.color.orange_theme_color, temp);
        }
    }


    /**
     * Check for first time tips on Edit Status
     */

    public void checkFirstTimeTips() {
        // The flag lives in private preferences, and a missing key counts as true, so tips show
        // until showFirstTimeTips stores false.
        prefs = getSharedPreferences("moodBookPreference", MODE_PRIVATE);
        if (prefs.getBoolean("isFirstTimeOnEditStatus", true)) {
            showFirstTimeTips();
        }
    }


    /**
     * @return true if the status could be saved
     */
    public abstract boolean saveStatusImage();


    /** Marks the edit tips as shown and displays them. */
    public void showFirstTimeTips() {
        // Relies on prefs having been assigned by checkFirstTimeTips. The flag is written as false
        // with commit before the dialog appears, so later visits skip the tips.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirstTimeOnEditStatus", false);
        editor.commit();
        AppUtils appUtils = new AppUtils(appContext);
        // The tip text comes from a string resource and is shown over this activity's window.
        appUtils.showInfoDialog(getWindow(), "Tips", appContext.getResources().getString(kasper.moodbook.R.string.tipsFirstTimeEditStatus));
    }

}
