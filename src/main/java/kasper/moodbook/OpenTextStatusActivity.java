/*
 * Shows a single text status in a card and wires the buttons around it: share to the chooser or to
 * fixed app packages, copy, save to or delete from the local StatusDatabase, open the image
 * editor, and edit the text in place. onCreate reads the status, its saved flag and its list
 * position from the launching Intent, takes the browse list from SharedLists.instance, and posts a
 * view-count update for the opened status. Swipes on the container go to TextStatusGestureHandler,
 * and slideCardLeft and slideCardRight animate the card before posting a runnable that gets the
 * activity. The static get and set helpers give outside code access to the current status,
 * position, list and views. Counter updates are posted as JSON through JsonRequester, whose result
 * callbacks here do nothing.
 */
package kasper.moodbook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.core.SharedLists;
import app.core.TextNextRunnable;
import app.core.TextPrevRunnable;
import app.core.TextStatusGestureHandler;
import app.db.StatusDatabase;
import app.listener.JsonResultCallback;
import app.model.Status;
import app.util.AppUtils;
import app.util.JsonRequester;
import app.util.StatusHolder;

import androidx.appcompat.app.AppCompatActivity;

import common.view.ViewUtils;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Purpose of this activity is to display the status text, its actions like Editing, Sharing, Saving and navigation like swipe left/right to the next/prev statuses
 */
public class OpenTextStatusActivity extends AppCompatActivity implements View.OnClickListener, JsonResultCallback {
    public AppUtils appUtils;
    public Context context;
    public SharedPreferences preferences;

    /**
     * Used by the download button: it inserts the status when isSaved is false and deletes it when
     * isSaved is true.
     */
    public StatusDatabase localStatusStore;

    /**
     * Forces the soft keyboard open when inline editing starts and hides it when editing ends.
     */
    public InputMethodManager inputMethodManager;
    /**
     * Sends the counter updates; it is built with this activity as its JsonResultCallback.
     */
    public JsonRequester apiClient;
    /**
     * Read once in onCreate; its items list becomes statuses, which stays null if the instance is
     * null.
     */
    public SharedLists sharedLists;

    /**
     * Index of status within statuses; it starts at the Intent extra, default 0, and is changed
     * through setStatusPosition.
     */
    public int statusPosition;
    /**
     * True when the screen is opened for a saved status; it switches the download button to a
     * delete icon and a delete action.
     */
    public boolean isSaved;
    /**
     * The status on screen; finishing an inline edit writes the new text into its statusText, so
     * later shares, copies and the edit screen use it.
     */
    public Status status;
    public ArrayList<Status> statuses;

    // dynamic views bound
    public RelativeLayout containerLayout;
    /**
     * Supplies the window token used to show and hide the keyboard.
     */
    public RelativeLayout statusBox;
    /**
     * Holds the same text as statusText and is visible only while editing.
     */
    public EditText statusEditText;
    public TextView statusText;
    /**
     * The card that the slide animations run on.
     */
    public CardView statusCard;

    // view elements
    public ImageView backButton;
    public ImageView logoImage;
    public ImageView settingsButton;
    public ImageView downloadButton;
    public RelativeLayout progressLayout;
    public ImageView shareTextButton;
    public ImageView editImageButton;
    public ImageView whatsappButton;
    public ImageView instaButton;
    public ImageView fbButton;
    public ImageView copyButton;
    public ImageView saveButton;

    public com.google.android.gms.ads.AdView bannerAdView;
    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    public AdView audienceAdView;

    public Intent intent;
    public ImageView editTextButton;
    public ImageView doneEditingButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_text_status);
        sharedLists = SharedLists.instance;
        // The extra keys must match those the launching screen sets (textBean, isSaved,
        // currentStatusPosition); a missing boolean or int defaults to false or 0.
        status = (Status) getIntent().getSerializableExtra("textBean");
        isSaved = getIntent().getBooleanExtra("isSaved", false);
        statusPosition = getIntent().getIntExtra("currentStatusPosition", 0);
        if (sharedLists != null) {
            statuses = sharedLists.items;
        }

        // Assigned before AppUtils, StatusDatabase and JsonRequester are built, because each of
        // them takes it.
        context = this;

        appUtils = new AppUtils(context);
        localStatusStore = new StatusDatabase(context);

        // Passing this makes onStringResult and onJsonResult the callbacks for every post made
        // from this screen.
        apiClient = new JsonRequester(context, this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //Try to load Ads
        //load AdMob Ads
        bannerAdView = findViewById(R.id.adView);
        bannerAdView.loadAd(ViewUtils.buildAdRequest());
        //load AudienceNetworks Ads
        AudienceNetworkAds.initialize(this);
        // Audience Network is initialized before its AdView is created; the banner is then added
        // to banner_container in code and loaded.
        audienceAdView = new AdView(this, StatusHolder.adPlacementId, AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(audienceAdView);
        // Request an ad
        audienceAdView.loadAd();
        // ready all the image views
        backButton = findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        settingsButton = findViewById(R.id.ivSettings);
        settingsButton.setOnClickListener(this);

        logoImage = findViewById(R.id.ivLogo);
        logoImage.setVisibility(View.GONE);

        ImageView imageView = findViewById(R.id.ivStatus);

        downloadButton = findViewById(R.id.ivDownload);
        downloadButton.setOnClickListener(this);
        // A saved status shows a delete icon on the same button, and onClick branches on the same
        // flag.
        if (isSaved) {
            downloadButton.setImageResource(R.drawable.baseline_delete_black_24);
        }

        progressLayout = findViewById(R.id.rlProgress);
        progressLayout.setVisibility(View.GONE);

        shareTextButton = findViewById(R.id.ivShareText);
        shareTextButton.setOnClickListener(this);

        editImageButton = findViewById(R.id.ivEditImg);
        editImageButton.setOnClickListener(this);

        whatsappButton = findViewById(R.id.ivWhatsapp);
        whatsappButton.setOnClickListener(this);

        instaButton = findViewById(R.id.ivInsta);
        instaButton.setOnClickListener(this);

        fbButton = findViewById(R.id.ivFb);
        fbButton.setOnClickListener(this);

        copyButton = findViewById(R.id.ivCopy);
        copyButton.setOnClickListener(this);

        saveButton = findViewById(R.id.ivSave);
        saveButton.setOnClickListener(this);

        statusCard = findViewById(R.id.cvStatus);

        statusBox = findViewById(R.id.rlBox);

        statusText = findViewById(R.id.tvStatus);
        // The text view and the hidden editor start with the same text, and only the view is
        // visible until the edit button is pressed.
        statusText.setText(status.statusText);

        statusEditText = findViewById(R.id.etStatus);
        statusEditText.setText(status.statusText);
        statusEditText.setVisibility(View.GONE);

        editTextButton = findViewById(R.id.ivEditText);
        editTextButton.setOnClickListener(this);

        doneEditingButton = findViewById(R.id.ivDoneEditing);
        doneEditingButton.setOnClickListener(this);
        doneEditingButton.setVisibility(View.GONE);

        // show the tips on demand
        ImageView tipsImageView = findViewById(R.id.ivTips);
        tipsImageView.setOnClickListener(this);
        tipsImageView.setVisibility(View.VISIBLE);

        // container detect swipe
        containerLayout = findViewById(R.id.rlContainer);
        // Touches on the container go to TextStatusGestureHandler, which gets both the activity
        // and its context.
        containerLayout.setOnTouchListener(new TextStatusGestureHandler(this, context));

        if (status != null) {
            // Each onCreate counts as one view and posts one increment.
            incrementViewCount(status);
        }

        // setup the preferences for the app
        preferences = getSharedPreferences("moodBookPreference", MODE_PRIVATE);
        // show the tips if this is the first time openeing image status
        if (preferences.getBoolean("isFirstTimeOnOpenTextStatus", true)) {
            // The flag defaults to true, so the tips open automatically until showTips writes
            // false.
            showTips();
        }

    }

    // slider animation and causes the entire card to get swiped away from statuses in the right side to left
    public static void slideCardLeft(OpenTextStatusActivity openTextStatusActivity) {
        // Plays slide_to_left on the card, then runs TextNextRunnable with the activity after 500
        // ms so the animation can finish first. The Handler is bound to the calling thread's
        // Looper, so this must be called from a thread that has one, such as the main thread.
        Animation slideAnimation = AnimationUtils.loadAnimation(openTextStatusActivity.context, R.anim.slide_to_left);
        openTextStatusActivity.statusCard.startAnimation(slideAnimation);
        new Handler().postDelayed(new TextNextRunnable(openTextStatusActivity), 500);// time to wait for slide animation to finish
    }

    // slider animation and causes the entire card to get swiped away from statuses in the left side to right
    public static void slideCardRight(OpenTextStatusActivity openTextStatusActivity) {
        // Mirror of slideCardLeft using slide_to_right and TextPrevRunnable; both use the same 500
        // ms delay, so a change to the animation length needs both delays changed.
        Animation slideAnimation = AnimationUtils.loadAnimation(openTextStatusActivity.context, R.anim.slide_to_right);
        openTextStatusActivity.statusCard.startAnimation(slideAnimation);
        new Handler().postDelayed(new TextPrevRunnable(openTextStatusActivity), 500);// time to wait for slide animation to finish
    }

    /**
     * Raises likes and views by one each, writes the new values back into status as strings, and
     * posts all the counters. A null or empty count counts as 0 and becomes 1, so totalLikes "4"
     * and totalViews "10" become 5 and 11. A non-numeric count makes Integer.parseInt throw
     * NumberFormatException, and nothing here catches it.
     */
    public void updateLikesAndViews(Status status) {
        int likes = 1;
        if (status.totalLikes != null && !status.totalLikes.isEmpty() && !status.totalLikes.equals("")) {
            likes += Integer.parseInt(status.totalLikes);
        }
        int views = 1;
        if (status.totalViews != null && !status.totalViews.isEmpty() && !status.totalViews.equals("")) {
            views += Integer.parseInt(status.totalViews);
        }
        status.totalLikes = String.valueOf(likes);
        status.totalViews = String.valueOf(views);
        // JSONObject.put throws only for values it cannot hold, such as non-finite numbers; the
        // object is posted even if a put fails.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text_id", status.statusId);
            jsonObject.put("category_id", status.categoryId);
            jsonObject.put("category_type", status.categoryType);
            jsonObject.put("total_downloads", status.totalDownloads);
            jsonObject.put("total_likes", likes);
            jsonObject.put("total_views", views);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted under the tag totalLikes; the empty callbacks below receive the response and do
        // nothing with it.
        apiClient.postJson("totalLikes", "http://status-api.example/api/update_status.php", jsonObject);
    }

    /**
     * Works like updateLikesAndViews but raises only views, which is stored back; totalLikes is
     * sent as its current string, and if that string is null put removes the key, so total_likes
     * is left out.
     */
    public void incrementViewCount(Status viewedStatus) {
        int views = 1;
        if (viewedStatus.totalViews != null && !viewedStatus.totalViews.isEmpty() && !viewedStatus.totalViews.equals("")) {
            views += Integer.parseInt(viewedStatus.totalViews);
        }
        viewedStatus.totalViews = String.valueOf(views);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text_id", viewedStatus.statusId);
            jsonObject.put("category_id", viewedStatus.categoryId);
            jsonObject.put("category_type", viewedStatus.categoryType);
            jsonObject.put("total_downloads", viewedStatus.totalDownloads);
            jsonObject.put("total_likes", viewedStatus.totalLikes);
            jsonObject.put("total_views", views);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same tag as the likes update, so a callback could not tell the two posts apart.
        apiClient.postJson("totalLikes", "http://status-api.example/api/update_status.php", jsonObject);
    }

    @Override
    public void onClick(View v) {
        // Every share action also counts as a like and a view, while copying, editing and saving
        // do not.
        switch (v.getId()) {
            case R.id.ivShareText:
                appUtils.shareTextWithChooser(status.statusText);
                updateLikesAndViews(status);
                break;
            case R.id.ivEditImg:
                // The editor screen gets the current text, including any inline edits already
                // written into status.
                intent = new Intent(context, EditTextStatusActivity.class);
                intent.putExtra("message", status.statusText);
                context.startActivity(intent);
                AppUtils.maybeShowAd();
                break;
            case R.id.ivWhatsapp:
                appUtils.shareText(status.statusText, "com.whatsapp");
                updateLikesAndViews(status);
                break;
            case R.id.ivInsta:
                appUtils.shareText(status.statusText, "com.instagram.android");
                updateLikesAndViews(status);
                break;
            case R.id.ivFb:
                appUtils.shareText(status.statusText, "com.facebook.katana");
                updateLikesAndViews(status);
                break;
            case R.id.ivCopy:
                appUtils.copyToClipboard(status.statusText);
                break;
            case R.id.ivTips:
                showTips();
                break;
            case R.id.ivSettings:
                intent = new Intent(context, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDownload: {
                // Branches on isSaved from the Intent: it deletes from the local store when the
                // screen was opened as saved and inserts otherwise.
                if (isSaved) {
                    localStatusStore.deleteStatus(status);
                    Toast.makeText(appUtils.context, "Status removed successfully from your local!", Toast.LENGTH_LONG).show();
                } else {
                    localStatusStore.insertStatus(status);
                    Toast.makeText(appUtils.context, "Status saved successfully!", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.ivEditText: {
                // Swaps the text view for the editor and the edit button for the done button,
                // placing the cursor after the existing text.
                statusEditText.setVisibility(View.VISIBLE);
                statusEditText.requestFocus();
                statusEditText.setSelection(statusEditText.getText().toString().length());
                statusText.setVisibility(View.GONE);
                doneEditingButton.setVisibility(View.VISIBLE);
                editTextButton.setVisibility(View.GONE);
                //open the keyboard focused in the statusEditText edit text
                inputMethodManager.toggleSoftInputFromWindow(statusBox.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            }
            break;
            case R.id.ivDoneEditing: {
                // Copies the editor's text into the text view and into status.statusText, so later
                // shares and the edit screen see it. The views and buttons then return to their
                // reading state and the keyboard is hidden.
                String editedString = statusEditText.getText().toString();
                statusText.setText(editedString);
                statusText.setVisibility(View.VISIBLE);
                statusEditText.setVisibility(View.GONE);
                editTextButton.setVisibility(View.VISIBLE);
                doneEditingButton.setVisibility(View.GONE);
                status.statusText = editedString;
                inputMethodManager.hideSoftInputFromWindow(statusBox.getApplicationWindowToken(), 0);
                break;
            }
        }
    }


    public final void showTips() {
        // The flag is committed synchronously before the dialog opens, so the tips appear on their
        // own only on the first visit; the tips button can still open them at any time. The
        // message comes from the tipsFirstTimeOpenImageStatus string resource.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstTimeOnOpenTextStatus", false);
        editor.commit();
        Resources res = context.getResources();
        String msg = res.getString(R.string.tipsFirstTimeOpenImageStatus);
        appUtils.showInfoDialog(getWindow(), "Tips", msg);
    }

    /**
     * Responses to the counter posts are not used.
     */
    @Override
    public void onStringResult(String tag, String data) {

    }

    @Override
    public void onJsonResult(String tag, JSONObject data) {

    }

    @Override
    public void onDestroy() {
        // The Audience Network banner created in onCreate is destroyed before the activity goes
        // away.
        if (audienceAdView != null) {
            audienceAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * These static accessors take the activity as an argument and let code outside the class read
     * or replace the shown status, its position, the list and the views; each setter returns the
     * value it stored.
     */
    public static int setStatusPosition(OpenTextStatusActivity openTextStatusActivity, int statusPosition) {
        openTextStatusActivity.statusPosition = statusPosition;
        return statusPosition;
    }

    public static Status setStatus(OpenTextStatusActivity openTextStatusActivity, Status status) {
        openTextStatusActivity.status = status;
        return status;
    }

    public static Context getAppContext(OpenTextStatusActivity openTextStatusActivity) {
        return openTextStatusActivity.context;
    }

    public static CardView getStatusCard(OpenTextStatusActivity openTextStatusActivity) {
        return openTextStatusActivity.statusCard;
    }

    public static int getStatusPosition(OpenTextStatusActivity openTextStatusActivity) {
        return openTextStatusActivity.statusPosition;
    }

    /**
     * Returns the list taken from SharedLists, which is null if that holder was null in onCreate.
     */
    public static ArrayList getStatuses(OpenTextStatusActivity openTextStatusActivity) {
        return openTextStatusActivity.statuses;
    }

    public static Status getStatus(OpenTextStatusActivity openTextStatusActivity) {
        return openTextStatusActivity.status;
    }

    public static TextView getStatusText(OpenTextStatusActivity openTextStatusActivity) {
        return openTextStatusActivity.statusText;
    }

    public static EditText getStatusEditText(OpenTextStatusActivity openTextStatusActivity) {
        return openTextStatusActivity.statusEditText;
    }
}
