package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

    public Context appContext;
    public SharedPreferences prefs;
    public Activity hostActivity;
    public RecyclerView alignRecycler;
    public RecyclerView textureRecycler;
    public RecyclerView shapeRecycler;
    public RecyclerView fontRecycler;
    public LinearLayout alignPanel;
    public LinearLayout fontPanel;
    public LinearLayout texturePanel;
    public LinearLayout shapePanel;
    public LinearLayout textFormatPanel;
    public LinearLayout filterPanel;
    public LinearLayout alignPanelRoot;
    public LinearLayout textureListPanel;

    public RelativeLayout fontPanelRoot;
    public LinearLayout effectPanel;
    public LinearLayout stickerPanel;
    public RecyclerView colorRecycler;

    public int[] colorValues;
    public int[] textureValues;
    public int[] shadowColorValues;
    public ThemeColors blurValues;
    public TextView widthLabel;
    public TextView heightLabel;
    public TextView underlineLabel;
    public TextView italicLabel;
    public TextView boldLabel;
    public ImageView fontIcon;
    public ImageView rotateIcon;
    public ImageView flipIcon;
    public ImageView textFormatIcon;
    public ImageView textFormatToggleIcon;
    public ImageView alignIconLeft;
    public ImageView backIcon;
    public ImageView alertIcon;
    public RecyclerView filterRecycler;
    public EditText textInput;

    public ImageView languageIcon;
    public ImageView textureIcon;
    public ImageView shapeIcon;
    public String textHint;

    public ImageView colorIcon;
    public ImageView effectIcon;
    public SeekBar alphaSeekBar;

    public SeekBar opacitySeekBar;

    public RelativeLayout TopBarLayout;
    public RelativeLayout BottomBarLayout;
    public RelativeLayout contentLayout;
    public RelativeLayout optionsLayout;

    public TextView titleLabelA;
    public TextView titleLabelB;
    public TextView titleLabelC;

    public TextView titleLabelD;
    public TextView titleLabelE;
    public TextView strokeLabel;
    public SeekBar strokeSeekBar;
    public TextView shadowLabel;
    public SeekBar shadowSeekBar;
    public TextView opacityLabel;
    public TextView spacingLabel;
    public TextView fontSizeSmallestLabel;
    public TextView fontSizeSmallerLabel;
    public TextView fontSizeNormalLabel;

    public TextView fontSizeBiggerLabel;
    public TextView fontSizeBiggestLabel;

    /** Language styles keyed by id. */
    public HashMap<Integer, Language> styleCache;
    /**
     * Starts true. setFontSize sets it to false, and a successful save sets it back to true.
     */
    public boolean saveEnabled;
    /**
     * Defaults to 300 and is passed as the permission request code when saving.
     */
    public int adRetryDelay;
    public String[] fontNames;

    public int selectedFontIndex;

    /** Views and values the editors bind that have no other field here. */
    public ImageView alignIconCenter;
    public ImageView alignIconRight;
    public RelativeLayout colorPanelRoot;
    public LinearLayout colorPanel;
    public RelativeLayout statusCanvas;
    public TextView bgCameraButton;
    public TextView bgGalleryButton;
    public String message;

    /**
     * Only these defaults are set here. The view fields must be assigned before any method that
     * uses them runs.
     */
    public EditStatusBaseActivity() {
        styleCache = new HashMap<>();
        saveEnabled = true;
        adRetryDelay = 300;
        blurValues = new ThemeColors();
    }


    /**
     * Asks whether the edits should be saved before leaving.
     */

    public void showExitDialog() {
        // Builds the dialog with appContext, so appContext must be assigned before this call.
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext, kasper.moodbook.R.style.AlertDialogStyle);
        builder.setTitle("Exit?");
        builder.setMessage("Do you want to save your editing?");
        // "Yes" saves through EditSaveDialogListener, and "No" finishes without saving.
        DialogInterface.OnClickListener onSaveClick = new EditSaveDialogListener(this);
        builder.setPositiveButton("Yes", onSaveClick);
        DialogInterface.OnClickListener onExitClick = new EditExitDialogListener(this);
        builder.setNegativeButton("No", onExitClick);
        builder.create().show();
    }


    /**
     * @return theme values for text
     */
    public int[] getPrimaryValues() {
        return blurValues.textColors;
    }


    /**
     * @return Theme Values for borders
     */
    public int[] getSecondaryValues() {
        return blurValues.borderColors;
    }


    /**
     * Shows the interstitial ad if it is loaded and listens for it to close.
     */

    public final void showInterstitialAd() {
        // Shows the ad only when StatusHolder.videoInterstitialAd.isLoaded() returns true.
        if (StatusHolder.videoInterstitialAd.isLoaded()) {
            StatusHolder.videoInterstitialAd.show();
        }
        // The listener is attached after the show call, and it is attached whether or not the ad
        // was shown.
        StatusHolder.videoInterstitialAd.setAdListener(new EditInterstitialAdListener(this));


    }

    /**
     * Shows dialog to remove logo.
     */
    public void showRemoveLogoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext, kasper.moodbook.R.style.AlertDialogStyle);
        builder.setTitle("Remove Logo?");
        builder.setMessage("Do you want to watch a video to remove logo?");
        DialogInterface.OnClickListener onSaveClick = new RemoveLogoDialogListener(this);
        builder.setPositiveButton("Yes", onSaveClick);
        DialogInterface.OnClickListener onExitClick = new RemoveLogoCancelListener(this);
        builder.setNegativeButton("No", onExitClick);
        builder.create().show();
    }


    /**
     * Shows the interstitial ad of the given activity.
     *
     * @param activity host activity
     */
    public static void showAdOnSave(EditStatusBaseActivity activity) {
        // Static route used by the remove-logo dialog's "Yes" button.
        activity.showInterstitialAd();
    }


    /**
     * Sets the UI elements for texture category
     *
     * @param showPanel show texture panel?
     */
    public void setTextureSelected(boolean showPanel) {
        // The texture list is hidden whichever way showPanel goes; the flag only switches the
        // panel and the icon.
        textureRecycler.setVisibility(View.GONE);
        if (!showPanel) {
            texturePanel.setVisibility(View.GONE);
            textureIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_texture_white_36));
        } else {
            texturePanel.setVisibility(View.VISIBLE);
            textureIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_texture_white_36_selected));
        }
    }


    /**
     * Sets the UI elements for shapes
     *
     * @param showPanel show shape panel?
     */
    public void setShapeSelected(boolean showPanel) {
        // The shape list is hidden whichever way showPanel goes; the flag only switches the panel
        // and the icon.
        shapeRecycler.setVisibility(View.GONE);
        if (!showPanel) {
            shapePanel.setVisibility(View.GONE);
            shapeIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_crop_square_white_36));
        } else {
            shapePanel.setVisibility(View.VISIBLE);
            shapeIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_crop_square_white_36_selected));
        }
    }

    /**
     * Sets the UI elements for language category
     *
     * @param showPanel show language panel?
     */
    public void setLanguageSelected(boolean showPanel) {
        if (showPanel) {
            fontPanelRoot.setVisibility(View.VISIBLE);
            languageIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_language_white_36_selected));
            // The hint is set only when showing the panel; hiding leaves the current hint in
            // place.
            textInput.setHint(textHint);
        } else {
            fontPanelRoot.setVisibility(View.GONE);
            languageIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_language_white_36));
        }
    }


    /**
     * Sets the UI elements for text format category
     *
     * @param showPanel should text format panel be shown?
     */
    public void setTextFormatSelected(boolean showPanel) {
        // These four views are hidden on every call, whichever way showPanel goes.
        fontPanel.setVisibility(View.GONE);
        BottomBarLayout.setVisibility(View.GONE);
        colorRecycler.setVisibility(View.GONE);
        alignRecycler.setVisibility(View.GONE);
        // Underline, bold and italic labels are reset to dark green on every call, so no style
        // stays highlighted.
        ViewUtils.applyTextColor(this, kasper.moodbook.R.color.theme_dark_green_text_color, underlineLabel);
        ViewUtils.applyTextColor(this, kasper.moodbook.R.color.theme_dark_green_text_color, boldLabel);
        ViewUtils.applyTextColor(this, kasper.moodbook.R.color.theme_dark_green_text_color, italicLabel);
        if (!showPanel) {
            textFormatPanel.setVisibility(View.GONE);
            textFormatToggleIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_text_format_white_36));
        } else {
            textFormatPanel.setVisibility(View.VISIBLE);
            textFormatToggleIcon.setImageDrawable(getResources().getDrawable(kasper.moodbook.R.drawable.baseline_text_format_white_36_selected));
        }
    }


    /**
     * Sets the font size
     *
     * @param id of font size identifier
     */
    public void setFontSize(int id) {
        // Any font size pick sets saveEnabled to false.
        saveEnabled = false;
        TextView temp = null;
        // All five labels are reset to cyan first, so only the chosen one ends up orange.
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
            // An unknown id leaves temp null, so all five labels stay cyan.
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
        // Assigns prefs; showFirstTimeTips depends on it, so that method must run after this one.
        // Mode 0 is private to the app.
        prefs = getSharedPreferences("moodBookPreference", MODE_PRIVATE);
        // A missing key counts as a first visit.
        if (prefs.getBoolean("isFirstTimeOnEditStatus", true)) {
            showFirstTimeTips();
        }
    }


    /**
     * @return true if the status could be saved
     */
    public abstract boolean isContentValid();


    /** Marks the edit tips as shown and displays them. */
    public void showFirstTimeTips() {
        // The flag is written with commit before the tips appear, so the tips show only once even
        // if the dialog is never closed.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirstTimeOnEditStatus", false);
        editor.commit();
        AppUtils appUtils = new AppUtils(appContext);
        appUtils.showExitConfirmDialog(getWindow(), "Tips", appContext.getResources().getString(kasper.moodbook.R.string.tipsFirstTimeEditStatus));
    }

}
