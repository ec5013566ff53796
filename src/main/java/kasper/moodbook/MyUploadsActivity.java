/*
 * Shows the signed-in user's own uploaded statuses, split into text and image lists under a row of
 * tabs. onCreate posts the stored userId to the server, and the reply comes back through
 * onJsonResult or onStringResult, keyed by the callback name passed to JsonRequester. List items
 * call back through the listener methods to delete an entry, save an image, or share it. Saving
 * and sharing hand work to ImageSaveTask, which reports back through onSaveFinished or
 * onShareImageReady. Every network or save step opens the shared progress dialog, and each result
 * callback closes it again.
 */
package kasper.moodbook;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;
import common.view.ViewUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCropActivity;

import app.adapter.ImageStatusAdapter;
import app.adapter.UploadedTextStatusAdapter;
import app.listener.ItemActionListener;
import app.listener.JsonResultCallback;
import app.listener.PositionListener;
import app.listener.StatusCallback;
import app.model.Status;
import app.model.StatusLists;
import app.task.ImageSaveTask;
import app.util.AppUtils;
import app.util.JsonRequester;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUploadsActivity extends AppCompatActivity implements View.OnClickListener, JsonResultCallback, PositionListener,StatusCallback, ItemActionListener {

    public static final int REQUEST_STORAGE = 300;

    /**
     * Holds the lists that back both adapters. The adapters get these same ArrayList objects, so a
     * remove() here shows up in the adapter after notifyDataSetChanged. The whole object is
     * replaced each time the upload list loads.
     */
    public StatusLists statusLists;
    public ImageStatusAdapter imageAdapter;
    public UploadedTextStatusAdapter textAdapter;
    public RecyclerView textStatusList;
    public RecyclerView imageStatusList;
    public RecyclerView videoStatusList;

    public TextView textsTab;
    public TextView imagesTab;
    public TextView videosTab;
    public ImageView backButton;
    public ImageView settingsButton;
    public ImageView logoView;

    /**
     * Screen width minus 20dp, taken in onCreate. Half of it sets the cell width of the two-column
     * image grid.
     */
    public int availableWidth;
    public AdView adView;

    public AppUtils utils;
    public Window window;
    public Context context;
    public JsonRequester apiRequest;
    public Uri imageUri;
    /**
     * Upper bounds passed to the crop screen. Height is set equal to width, so the output is at
     * most a square the full width of the screen.
     */
    public int cropMaxWidth;
    public int cropMaxHeight;
    public SharedPreferences prefs;
    public String userId;
    /**
     * Only one dialog reference is kept, and each showProgress call replaces it. Every result
     * callback checks isShowing before dismissing, so a callback that arrives after the dialog is
     * gone does nothing.
     */
    public ProgressDialog progressDialog;
    /**
     * Remembers the clicked image URL across a runtime permission request.
     * onRequestPermissionsResult gets no list position, so it saves this URL instead.
     */
    public String pendingUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_uploads);

        this.context = this;
        utils = new AppUtils(context);
        window = getWindow();
        apiRequest = new JsonRequester(context, this);
        // The userId stored in this preferences file decides whether the screen loads at all. A
        // missing or blank value redirects to login further down.
        prefs = getSharedPreferences("moodBookPreference", MODE_PRIVATE);
        this.userId = prefs.getString("userId", null);

        this.adView = findViewById(R.id.adView);
        AdRequest adRequest = ViewUtils.buildAdRequest();
        adView.loadAd(adRequest);

        // The 20dp offset leaves the margin around the image grid, while the 0dp offset lets the
        // crop bound use the full width.
        availableWidth = utils.getWidthMinusDp(this, 20.0F);
        cropMaxWidth = utils.getWidthMinusDp(this, 0.0F);
        cropMaxHeight = cropMaxWidth;
        backButton = findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        settingsButton = findViewById(R.id.ivSettings);
        settingsButton.setVisibility(View.GONE);

        logoView = findViewById(R.id.ivLogo);
        logoView.setVisibility(View.GONE);

        this.textStatusList = findViewById(R.id.rvUploadedTextStatus);
        this.imageStatusList = findViewById(R.id.rvUploadedImageStatus);
        this.videoStatusList = findViewById(R.id.rvUploadedVideoStatus);

        this.textsTab = findViewById(R.id.tvUploadedTexts);
        this.textsTab.setOnClickListener(this);

        this.imagesTab = findViewById(R.id.tvUploadedImages);
        this.imagesTab.setOnClickListener(this);

        this.videosTab = findViewById(R.id.tvUploadedVideos);
        this.videosTab.setOnClickListener(this);

        this.statusLists = new StatusLists();

        // A null or whitespace-only userId skips the request entirely. It opens LoginActivity with
        // nextActivity "MyUploads" and finishes this activity, so no list is ever built.
        if (this.userId != null && !this.userId.trim().equalsIgnoreCase("") && !this.userId.trim().isEmpty()) {
            if (utils.isNetworkAvailable()) {
                try {
                    // The spinner is shown before the request goes out. Whichever of onJsonResult
                    // or onStringResult receives the "getUserUploadedStatus" answer dismisses it.
                    this.showProgress("Please wait...");
                    JSONObject postData = new JSONObject();
                    postData.put("userId", userId);
                    String url = "https://status-api.example/api/get_uploaded_user_status.php";
                    apiRequest.postJson("getUserUploadedStatus", url, postData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                utils.showInfoDialog(window, "No Internet!", "Please check your internet connectivity and then proceed.");
            }
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("nextActivity", "MyUploads");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Adapters stay null until the first successful load, hence the checks. Once they exist, they
     * are refreshed on each return to the screen so the view matches the current lists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.textAdapter != null) {
            this.textAdapter.notifyDataSetChanged();
        }
        if (this.imageAdapter != null) {
            this.imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Starts as granted, and any single denied entry in grantResults turns the whole request
        // into a denial.
        boolean granted = true;

        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }

        if (granted) {
            // Codes 100 and 400 are the ones passed by onDownloadClick and onWhatsappClick. The
            // task is re-run with the same code and the saved pendingUrl. Any other code, or a
            // denial, starts nothing.
            switch (requestCode) {
                case 100:
                case 400:
                    new ImageSaveTask(context, this, requestCode).execute(pendingUrl);
                    break;
            }
        }

        // Runs on both paths, so the spinner opened by the click handler closes here whether or
        // not a save task was started.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onJsonResult(String callbackProcessor, JSONObject response) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // The callbackProcessor string is the name given to postJson. It decides which reply this
        // is: the initial load or a delete.
        switch (callbackProcessor) {
            case "getUserUploadedStatus":
                StatusLists statuses = new StatusLists();
                ArrayList<Status> textStatuses = new ArrayList<>();
                ArrayList<Status> imageStatuses = new ArrayList<>();
                ArrayList<Status> videoStatuses = new ArrayList<>();
                JSONArray dataArray = response.optJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    try {
                        // Each array element is turned back into its own JSONObject from its
                        // string form. A JSONException then skips only that one entry, and the
                        // rest of the loop continues.
                        JSONObject dataObject = new JSONObject(dataArray.get(i).toString());
                        Status eachStatusData = new Status();
                        // Ids arrive as strings and are parsed to long. For example, "42" becomes
                        // 42L, which deleteStatus later sends back as "42".
                        eachStatusData.statusId = Long.parseLong(dataObject.optString("status_id"));
                        eachStatusData.categoryId = Long.parseLong(dataObject.optString("category_id"));
                        eachStatusData.categoryName = dataObject.optString("category_name");
                        String statusType = dataObject.optString("category_type");
                        eachStatusData.categoryType = statusType;
                        eachStatusData.statusText = dataObject.optString("status_text");
                        eachStatusData.statusUrl = dataObject.optString("status_url");
                        eachStatusData.videoUrl = dataObject.optString("status_video");
                        eachStatusData.totalViews = dataObject.optString("total_views");
                        eachStatusData.totalLikes = dataObject.optString("total_likes");
                        eachStatusData.totalDownloads = dataObject.optString("total_downloads");
                        dataObject.optString("update_date");
                        try {
                            // If reading is_active throws, the entry is treated as active with
                            // "Yes".
                            eachStatusData.isActive = dataObject.optString("is_active");
                        }catch (Exception e){
                            eachStatusData.isActive = "Yes";
                        }

                        // category_type sorts each entry into a bucket, compared
                        // case-insensitively. A type other than text, image or video is dropped.
                        if (statusType.equalsIgnoreCase("text")) {
                            textStatuses.add(eachStatusData);
                        } else if (statusType.equalsIgnoreCase("image")) {
                            imageStatuses.add(eachStatusData);
                        } else if (statusType.equalsIgnoreCase("video")) {
                            videoStatuses.add(eachStatusData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                statuses.textStatuses = textStatuses;
                statuses.imageStatuses = imageStatuses;
                // Replaces the lists wholesale, so the adapters created just below are bound to
                // these new ArrayLists.
                this.statusLists = statuses;

                this.textAdapter = new UploadedTextStatusAdapter(this.context, this.statusLists.textStatuses, this);
                LinearLayoutManager layoutmanager = new LinearLayoutManager(this.context.getApplicationContext());
                this.textStatusList.setLayoutManager(layoutmanager);
                ViewUtils.setupRecyclerView(this.textStatusList);
                this.textStatusList.setAdapter(this.textAdapter);
                this.textStatusList.setNestedScrollingEnabled(false);

                // Each image cell gets half of availableWidth to match the two-column grid. For
                // example, 1000px available gives 500px per cell.
                this.imageAdapter = new ImageStatusAdapter(this.context, this.statusLists.imageStatuses, this.availableWidth / 2, this);
                GridLayoutManager gridLayoutmanager = new GridLayoutManager(this.context.getApplicationContext(), 2, RecyclerView.VERTICAL, false);
                this.imageStatusList.setLayoutManager(gridLayoutmanager);
                ViewUtils.setupRecyclerView(this.imageStatusList);
                this.imageStatusList.setAdapter(this.imageAdapter);
                this.imageStatusList.setNestedScrollingEnabled(false);

                // Only the text list's visibility is set here, since texts are the default tab.
                // The image list's visibility is left to the tab handler in onClick.
                if (this.statusLists.textStatuses.size() == 0) {
                    this.textStatusList.setVisibility(View.GONE);
                } else {
                    this.textStatusList.setVisibility(View.VISIBLE);
                    this.textAdapter.notifyDataSetChanged();
                }
                break;
            // The item was already removed from its list by the caller, so refreshing both
            // adapters makes the removal visible. Both adapters exist at this point because delete
            // is reachable only from list items built by the load case.
            case "deleteStatus":
                String message = response.optString("message");
                utils.showInfoDialogWithAd(window, "Status Deleted", message, true);
                this.imageAdapter.notifyDataSetChanged();
                this.textAdapter.notifyDataSetChanged();
                break;
            default:
                break;

        }
    }

    @Override
    public void onStringResult(String callbackProcessor, String response) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        switch (callbackProcessor) {
            // A reply to the load request that is not JSON is treated as "nothing uploaded". The
            // text list is hidden if it is empty, and an info dialog is shown.
            case "getUserUploadedStatus":
                if (this.statusLists.textStatuses.size() == 0) {
                    this.textStatusList.setVisibility(View.GONE);
                }

                utils.showInfoDialog(window, "No status", "No uploaded status found. Go to settings and upload a new status to win exciting prizes.");
                break;

            default:

                break;
        }
    }

    @Override
    public void onClick(View view) {

        // Each tab shows its own list and gives its tab the filled background and cyan text. The
        // other two tabs get the transparent background and white text. The video list is hidden
        // on every path.
        switch (view.getId()) {
            case R.id.tvUploadedImages:
                this.textStatusList.setVisibility(View.GONE);
                this.textsTab.setBackground(this.getResources().getDrawable(R.drawable.curved_transparent_button_box));
                ViewUtils.applyTextColor(this, R.color.white, textsTab);

                this.imageStatusList.setVisibility(View.VISIBLE);
                this.imagesTab.setBackground(this.getResources().getDrawable(R.drawable.curved_button_box));
                ViewUtils.applyTextColor(this, R.color.theme_cyan_color, imagesTab);

                this.videoStatusList.setVisibility(View.GONE);
                this.videosTab.setBackground(this.getResources().getDrawable(R.drawable.curved_transparent_button_box));
                ViewUtils.applyTextColor(this, R.color.white, videosTab);

                // An empty list stays hidden even on its own tab. Otherwise the list is shown and
                // its adapter refreshed.
                if (statusLists.imageStatuses.size() == 0) {
                    this.imageStatusList.setVisibility(View.GONE);
                } else {
                    this.imageStatusList.setVisibility(View.VISIBLE);
                    this.imageAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.tvUploadedTexts:
                this.textStatusList.setVisibility(View.VISIBLE);
                this.textsTab.setBackground(this.getResources().getDrawable(R.drawable.curved_button_box));
                ViewUtils.applyTextColor(this, R.color.theme_cyan_color, textsTab);

                this.imageStatusList.setVisibility(View.GONE);
                this.imagesTab.setBackground(this.getResources().getDrawable(R.drawable.curved_transparent_button_box));
                ViewUtils.applyTextColor(this, R.color.white, imagesTab);

                this.videoStatusList.setVisibility(View.GONE);
                this.videosTab.setBackground(this.getResources().getDrawable(R.drawable.curved_transparent_button_box));
                ViewUtils.applyTextColor(this, R.color.white, videosTab);

                if (statusLists.textStatuses.size() == 0) {
                    this.textStatusList.setVisibility(View.GONE);
                } else {
                    this.textStatusList.setVisibility(View.VISIBLE);
                    this.textAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.ivBack:
                this.finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSaveStatus(Status status) {
    }

    @Override
    public void onDeleteStatus(Status status, int position) {
        // The id is read before the removal because remove shifts every later item down one
        // position. Reversing these two lines would delete the wrong status on the server.
        this.deleteStatus(this.statusLists.textStatuses.get(position).statusId);
        this.statusLists.textStatuses.remove(position);
    }

    @Override
    public void onSaveFinished(boolean visible) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        String msg = "Saved with success";
        // The visible flag picks between the success and error toast, and the ad check runs in
        // both cases.
        if(visible){
            msg = "Saved with success";
        }else{
            msg = "Error during image saving";
        }
        Toast toast = Toast.makeText(this.context, msg, Toast.LENGTH_LONG);
        toast.show();

        AppUtils.maybeShowAd();
    }

    @Override
    public void onEditImageReady(boolean success, String message) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // On success, message carries the path of the saved image. A fresh temp file becomes the
        // crop destination, and both are passed to cropImage as URIs.
        if (success) {
            try {
                File croppedFile = utils.createTempImageFile("Temp");
                Uri croppedUri = Uri.fromFile(croppedFile);
                this.imageUri = utils.getFileUri(new File(message));
                cropImage(this.imageUri, croppedUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast toast = Toast.makeText(this.context, "Error during", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void onShareImageReady(boolean success, String result, int eventId) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // eventId is the code given to ImageSaveTask. 200 comes from onShareClick and opens a
        // general share. 400, 500 and 600 each target one fixed app package. Any other id does
        // nothing on success.
        if (success) {
            Uri uri = utils.getFileUri(new File(result));
            switch (eventId) {
                case 200:
                    utils.shareImage(uri);
                    break;
                case 400:
                    utils.shareImageWithPackage(uri, "com.whatsapp");
                    break;
                case 500:
                    utils.shareImageWithPackage(uri, "com.instagram.android");
                    break;
                case 600:
                    utils.shareImageWithPackage(uri, "com.facebook.katana");
                    break;
            }
        } else {
            Toast toast = Toast.makeText(this.context, "Error during", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void onShareClick(int position) {
        this.showProgress("Processing...");
        // Sharing writes nothing to shared storage from here, so unlike download and the 400 share
        // there is no permission check.
        new ImageSaveTask(context, this, 200)
                .execute(statusLists.imageStatuses.get(position).statusUrl);
    }

    @Override
    public void onWhatsappClick(int position) {
        this.showProgress("Processing...");
        // Saved before the permission check so onRequestPermissionsResult can restart the same
        // save once the user answers.
        this.pendingUrl = statusLists.imageStatuses.get(position).statusUrl;
        // Before API 23 (M) storage permission is granted at install time, so the task runs
        // directly. From M on it is checked first and requested with code 400 if missing.
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 400);
            } else {
                new ImageSaveTask(context, this, 400)
                        .execute(statusLists.imageStatuses.get(position).statusUrl);
            }
        } else {
            new ImageSaveTask(context, this, 400)
                    .execute(statusLists.imageStatuses.get(position).statusUrl);
        }
    }

    @Override
    public void onDownloadClick(int position) {
        this.showProgress("Processing...");
        this.pendingUrl = statusLists.imageStatuses.get(position).statusUrl;
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 matches the task code used below, so the permission result
                // starts the same kind of save.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                new ImageSaveTask(context, this, 100)
                        .execute(statusLists.imageStatuses.get(position).statusUrl);
            }
        } else {
            new ImageSaveTask(context, this, 100)
                    .execute(statusLists.imageStatuses.get(position).statusUrl);
        }
    }

    @Override
    public void onEditClick(int position) {
        // Like onDeleteStatus, the id is read before remove() shifts the list. Here the position
        // indexes the image list.
        this.deleteStatus(this.statusLists.imageStatuses.get(position).statusId);
        this.statusLists.imageStatuses.remove(position);
    }

    public final void showProgress(String msg) {
        this.progressDialog = new ProgressDialog(this.context);
        // Non-cancelable, so the spinner stays until one of the result callbacks dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(msg);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setProgress(0);
        this.progressDialog.show();
    }

    public final void cropImage(Uri uri, Uri dest) {
        try {
            Intent intent = new Intent();
            Bundle args = new Bundle();
            // These extra keys are the ones UCropActivity reads. The output URI set here is read
            // back under the same key in onActivityResult.
            args.putParcelable("com.yalantis.ucrop.InputUri", uri);
            args.putParcelable("com.yalantis.ucrop.OutputUri", dest);

            // Clamps each bound to at least 10px. For example, a computed width of 0 becomes 10.
            int maxX = (this.cropMaxWidth < 10) ? 10 : this.cropMaxWidth;
            int maxY = (this.cropMaxHeight < 10) ? 10 : this.cropMaxHeight;

            args.putInt("com.yalantis.ucrop.MaxSizeX", maxX);
            args.putInt("com.yalantis.ucrop.MaxSizeY", maxY);
            // A 1:1 aspect ratio fixes the crop frame to a square.
            args.putFloat("com.yalantis.ucrop.AspectRatioX", 1);
            args.putFloat("com.yalantis.ucrop.AspectRatioY", 1);

            intent.setClass(this, UCropActivity.class);
            intent.putExtras(args);
            startActivityForResult(intent, UCrop.REQUEST_CROP);
        } catch (Exception e) {
            Log.i("#Swap", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // result of the crop screen started in cropImage
            case UCrop.REQUEST_CROP:
                // A cancelled or failed crop falls through without opening the editor.
                if (resultCode == RESULT_OK) {
                    // The cropped file's URI is passed on as a string under "uri" to
                    // EditImageStatusActivity.
                    Uri finalUri = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    Intent shareIntent = new Intent(this.context, EditImageStatusActivity.class);
                    shareIntent.putExtra("uri", finalUri.toString());
                    startActivity(shareIntent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Used for both text and image entries, always sent under "text_id". Callers remove the entry
     * from their list whichever branch runs here.
     */
    public final void deleteStatus(long statusId) {
        if (utils.isNetworkAvailable()) {
            try {
                this.showProgress("Deleting your status. Please wait...");
                JSONObject postData = new JSONObject();
                postData.put("text_id", String.valueOf(statusId));
                String url = "https://status-api.example/api/delete_status.php";
                // The reply is routed back to onJsonResult under "deleteStatus", which shows the
                // server's message and refreshes both lists.
                apiRequest.postJson("deleteStatus", url, postData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            utils.showInfoDialog(window, "No Internet!", "Please check your internet connectivity and then proceed.");
        }
    }

}
