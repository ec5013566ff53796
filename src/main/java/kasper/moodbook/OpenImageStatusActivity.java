/*
 * Shows one status picture as a square card and lets the user download it, share it to a chooser
 * or to one fixed app package, or crop and then edit it. Each action either works on the file
 * directly when the picture is already under the app's pictures folder, or runs ImageSaveTask with
 * a numeric code from 100 to 600. The task reports back through the StatusCallback methods, which
 * branch on that same code. The code doubles as the permission request code, so a granted
 * permission can restart the same save. OpenImageSwipeListener changes imagePath and
 * currentStatusPosition through the static helpers at the end, then reloads the picture, and
 * JsonRequester posts view and download counters whose replies land in the JsonResultCallback
 * methods.
 */
package kasper.moodbook;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.core.ImagePrevRunnable;
import app.model.Status;
import app.listener.JsonResultCallback;
import app.listener.StatusCallback;
import app.db.StatusDatabase;
import app.task.ImageSaveTask;
import app.util.JsonRequester;
import app.util.AppUtils;
import app.util.StatusHolder;
import app.core.SharedLists;
import app.core.OpenImageSwipeListener;
import app.core.ImageNextRunnable;

import common.view.ViewUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class OpenImageStatusActivity extends AppCompatActivity implements View.OnClickListener, StatusCallback, JsonResultCallback {
    public AppUtils appUtils;
    public Context context;
    public ImageView statusImage, logoView, backButton, downloadButton, whatsappButton, editButton, shareImageButton, facebookButton, instaButton, saveButton, settingsButton;
    public LinearLayout imageOptionsLayout;
    public String imagePath;
    /**
     * Set by loadImage to the same square edge, and reused by cropImage as the crop's maximum
     * output size.
     */
    public int imageWidth, imageHeight;

    /**
     * Set by onEditImageReady to the file Uri that is handed to the cropper as its input.
     */
    public Uri cropSourceUri;
    public Status statusBean;
    /**
     * Stored into statusStorage only when onShareImageReady receives R.id.ivSave as its share
     * code.
     */
    public Status pendingStatusBean;
    public StatusDatabase statusStorage;
    /**
     * Set to true by loadImage when imagePath lies inside the app's public pictures folder. While
     * true, actions use the file directly and no download counter is posted.
     */
    public boolean isLocalImage = false;
    public JsonRequester statusApi;
    public SharedPreferences preferences;
    public SharedLists sharedLists;
    // Layout for changing image
    public CardView statusCard;
    public RelativeLayout containerLayout;
    /**
     * True when the intent carried no "Bean" extra; the swipe listener then pages through
     * imagePaths instead of statusList.
     */
    public boolean hasImagePathOnly = false;
    /**
     * Index into statusList that sendDownloadUpdate reads; the swipe listener moves it through
     * setStatusPosition.
     */
    public int currentStatusPosition;
    public ArrayList<Status> statusList;
    public ArrayList<String> imagePaths;
    /**
     * Shown when an action starts and hidden by whichever callback finishes it, including a
     * permission result.
     */
    public RelativeLayout progressLayout;

    public AdView adView;

    //facebook Ads
    public com.facebook.ads.AdView facebookAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_image_status);

        sharedLists = SharedLists.instance;
        // The presence of the serialized "Bean" extra selects between a live status, with its list
        // taken from SharedLists, and a bare image path with its own path list.
        statusBean = (Status) getIntent().getSerializableExtra("Bean");
        currentStatusPosition = getIntent().getIntExtra("currentStatusPosition", 0);

        if (statusBean != null) {
            imagePath = statusBean.statusUrl;
            if (sharedLists != null) {
                statusList = sharedLists.items;
            }
        } else {
            hasImagePathOnly = true;
            imagePath = getIntent().getStringExtra("ImagePath");
            imagePaths = sharedLists.imagePaths;
        }

        context = this;
        appUtils = new AppUtils(context);

        statusStorage = new StatusDatabase(context);
        statusApi = new JsonRequester(context, this);

        //AdMob Initialization
        adView = findViewById(R.id.adView);

        AdRequest adRequest = ViewUtils.buildAdRequest();
        adView.loadAd(adRequest);

        //Facebook AdMob
        AudienceNetworkAds.initialize(this);

        // The banner is created in code from the placement id held in StatusHolder and then added
        // into banner_container.
        facebookAdView = new com.facebook.ads.AdView(OpenImageStatusActivity.this, StatusHolder.adPlacementId, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(facebookAdView);

        // Request an ad
        facebookAdView.loadAd();

        backButton = findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        settingsButton = findViewById(R.id.ivSettings);
        settingsButton.setOnClickListener(this);

        logoView = findViewById(R.id.ivLogo);
        logoView.setVisibility(View.GONE);

        statusImage = findViewById(R.id.ivStatus);

        downloadButton = findViewById(R.id.ivDownload);
        downloadButton.setOnClickListener(this);

        progressLayout = findViewById(R.id.rlProgress);
        progressLayout.setVisibility(View.GONE);

        shareImageButton = findViewById(R.id.ivShareImg);
        shareImageButton.setOnClickListener(this);

        editButton = findViewById(R.id.ivEditImg);
        editButton.setOnClickListener(this);

        whatsappButton = findViewById(R.id.ivWhatsapp);
        whatsappButton.setOnClickListener(this);

        instaButton = findViewById(R.id.ivInsta);
        instaButton.setOnClickListener(this);

        facebookButton = findViewById(R.id.ivFb);
        facebookButton.setOnClickListener(this);

        saveButton = findViewById(R.id.ivSave);
        saveButton.setOnClickListener(this);

        imageOptionsLayout = findViewById(R.id.llImageOptions);

        ImageView tipsImageView = findViewById(R.id.ivTips);
        tipsImageView.setOnClickListener(this);
        tipsImageView.setVisibility(View.VISIBLE);

        // Must run after imageOptionsLayout and downloadButton are bound, because loadImage
        // changes them for local files.
        loadImage();

        statusCard = findViewById(R.id.cvStatus);

        containerLayout = findViewById(R.id.rlContainer);
        // The listener gets the activity itself so it can call the static helpers below when the
        // user swipes.
        containerLayout.setOnTouchListener(
                new OpenImageSwipeListener(OpenImageStatusActivity.this, context));

        // Only live statuses have counters, so a bare image path records no view.
        if (statusBean != null) { // this is a live image, so register a view
            recordView(statusBean);
        }

        // Checking and showing tips for the first time
        preferences = getSharedPreferences("moodBookPreference", MODE_PRIVATE);
        // Defaults to true, so the tips appear on the first visit; showTips writes false so they
        // do not appear again on their own.
        if (preferences.getBoolean("isFirstTimeOnOpenImageStatus", true)) {
            showTips();
        }

    }

    /**
     * Sizes the card and loads the picture with Picasso, resized to a centre-cropped square. For
     * example, a 1080 px smallest width at density 3 gives a 60 px margin and a 1020 x 1020 image.
     */
    public final void loadImage() {
        // square image: smallest screen width minus 20dp

        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        int size = appUtils.getSmallestScreenWidth(this);

        imageWidth = size - (int)margin;
        imageHeight = size - (int)margin;

        File dir= new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), context.getResources().getString(R.string.app_name));
        // A plain substring test decides whether the path is local, so any path containing the
        // folder's absolute path counts.
        if (imagePath.contains(dir.getAbsolutePath())) {
            isLocalImage = true;
            // The download button is hidden for local files, so the options row shares five
            // weights instead of the full set.
            imageOptionsLayout.setWeightSum(5.0f);
            downloadButton.setVisibility(View.GONE);

            // Local paths are loaded through a file Uri; other paths are passed to Picasso as a
            // URL string.
            Uri imageUri = Uri.fromFile(new File(imagePath));
            RequestCreator request = Picasso.get().load(imageUri);
            request.resize(imageWidth, imageWidth);
            request.centerCrop();
            request.into(statusImage, null);
        } else {
            RequestCreator request = Picasso.get().load(imagePath);
            request.resize(imageWidth, imageHeight);
            request.centerCrop();
            request.into(statusImage, null);
        }
    }

    /**
     * Starts the uCrop activity with its extras filled in by hand: input and output Uris, a 1:1
     * aspect ratio, and a maximum size taken from the card's edge. The result arrives in
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    public final void cropImage(Uri sourceUri, Uri destinationUri) {
        try {
            Intent intent = new Intent();
            Bundle args = new Bundle();
            args.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
            args.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);

            int maxSizeX = imageWidth;
            int maxSizeY = imageHeight;
            // Clamps each side to at least 10 px, so a zero edge from a failed screen measurement
            // still yields a usable crop size.
            if(maxSizeY < 10){
                maxSizeY = 10;
            }
            if(maxSizeX < 10){
                maxSizeX = 10;
            }
            args.putInt("com.yalantis.ucrop.MaxSizeX", maxSizeX);
            args.putInt("com.yalantis.ucrop.MaxSizeY", maxSizeY);

            args.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
            args.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
            intent.setClass(this, UCropActivity.class);
            intent.putExtras(args);
            startActivityForResult(intent, UCrop.REQUEST_CROP);
        } catch (Exception e) {
            Log.i("#Swap", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop continues. The cropped file's Uri is passed as a string "uri"
        // extra to EditImageStatusActivity.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");

            Intent imageEditIntent = new Intent(context, EditImageStatusActivity.class);
            imageEditIntent.putExtra("uri", resultUri.toString());
            startActivity(imageEditIntent);
        }
    }

    @Override
    public void onClick(View v) {

        // Holds the action code that serves as both the permission request code and the
        // ImageSaveTask share type.
        int saveFor;
        try {
            switch (v.getId()) {
                case R.id.ivShare:
                    appUtils.shareApp();
                    break;
                case R.id.ivSettings:
                    Intent intent = new Intent(context, SettingsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ivDownload:
                    // The spinner is shown before the permission check; if a request is made,
                    // onRequestPermissionsResult hides it again.
                    progressLayout.setVisibility(View.VISIBLE);
                    // Below Android M the storage permission is granted at install, so the check
                    // is skipped and the save starts at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            String[] permissionRequest = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(OpenImageStatusActivity.this, permissionRequest, 100);
                            return;
                        }
                    }
                    // Code 100 means download; onShareImageReady takes no action for it beyond
                    // hiding the spinner and posting the counter.
                    new ImageSaveTask(context, this, 100).execute(imagePath);
                    break;
                case R.id.ivShareImg:
                    progressLayout.setVisibility(View.VISIBLE);
                    // A local file is already on disk, so it is shared at once without a
                    // permission check or a save task.
                    if (isLocalImage) {
                        onShareImageReady(true, imagePath, 200);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                String[] permissionRequest = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                ActivityCompat.requestPermissions(OpenImageStatusActivity.this, permissionRequest, 200);
                                return;
                            }
                        }
                        new ImageSaveTask(context, this, 200).execute(imagePath);
                    }
                    break;
                case R.id.ivEditImg:
                    progressLayout.setVisibility(View.VISIBLE);
                    // Unlike the share branches, editing asks for the storage permission even when
                    // the file is local.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            String[] permissionRequest = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(OpenImageStatusActivity.this, permissionRequest, 300);
                            return;
                        }
                    }
                    if (isLocalImage) {
                        onEditImageReady(true, imagePath);
                    } else {
                        // Code 300 sends a remote picture through the save task first, so the
                        // cropper gets a local file to work on.
                        new ImageSaveTask(context, this, 300).execute(imagePath);
                    }
                    break;
                case R.id.ivWhatsapp:
                    progressLayout.setVisibility(View.VISIBLE);
                    // Codes 400, 500 and 600 each share to one fixed app package; their branches
                    // differ only in that code.
                    saveFor = 400; // whatsapp
                    if (isLocalImage) {
                        onShareImageReady(true, imagePath, saveFor);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                String[] permissionRequest = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                ActivityCompat.requestPermissions(OpenImageStatusActivity.this, permissionRequest, saveFor);
                                return;
                            }
                        }
                        new ImageSaveTask(context, this, saveFor).execute(imagePath);
                    }
                    break;
                case R.id.ivInsta:
                    progressLayout.setVisibility(View.VISIBLE);
                    saveFor = 500; // instagram
                    if (isLocalImage) {
                        onShareImageReady(true, imagePath, saveFor);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                String[] permissionRequest = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                ActivityCompat.requestPermissions(OpenImageStatusActivity.this, permissionRequest, saveFor);
                                return;
                            }
                        }
                        new ImageSaveTask(context, this, saveFor).execute(imagePath);
                    }
                    break;
                case R.id.ivFb:
                    progressLayout.setVisibility(View.VISIBLE);
                    saveFor = 600; // facebook
                    if (isLocalImage) {
                        onShareImageReady(true, imagePath, saveFor);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                String[] permissionRequest = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                ActivityCompat.requestPermissions(OpenImageStatusActivity.this, permissionRequest, saveFor);
                                return;
                            }
                        }
                        new ImageSaveTask(context, this, saveFor).execute(imagePath);
                    }
                    break;
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.ivTips:
                    showTips();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShareImageReady(boolean success, String filePath, int shareType){
        progressLayout.setVisibility(View.GONE);
        if(success){
            Uri fileUri = appUtils.getFileUri(new File(filePath));
            switch (shareType) {
                // Download and edit need nothing further here; editing continues through
                // onEditImageReady.
                case 100: // download
                    break;
                case 200: // sharing
                    appUtils.shareImage(fileUri);
                    break;
                case 300: // editing
                    break;
                case 400:
                    appUtils.shareImageWithPackage(fileUri, "com.whatsapp");
                    break;
                case 500:
                    appUtils.shareImageWithPackage(fileUri, "com.instagram.android");
                    break;
                case 600:
                    appUtils.shareImageWithPackage(fileUri, "com.facebook.katana");
                    break;
                // This branch matches only when the caller passes the view id of the save button
                // as its code.
                case R.id.ivSave:
                    Toast.makeText(appUtils.context,"Saved successfully!", Toast.LENGTH_LONG).show();
                    statusStorage.insertStatus(pendingStatusBean);
                    break;
            }
        }else{
            Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
        }
        // A remote picture that reached here was fetched, so it counts as one download, whether or
        // not the save succeeded.
        if(!isLocalImage) { sendDownloadUpdate(); }
    }

    @Override
    public void onSaveFinished(boolean success) {
        Toast.makeText(context, success ? "Image saved with success" : "Error during image saving", Toast.LENGTH_LONG).show();
        progressLayout.setVisibility(View.GONE);
        AppUtils.maybeShowAd();
        if(!isLocalImage) { sendDownloadUpdate(); }
    }

    @Override
    public void onEditImageReady(boolean success, String filePath) {
        progressLayout.setVisibility(View.GONE);
        if(success){
            try {
                Uri tempFileUri = Uri.fromFile(appUtils.createTempImageFile("Temp"));
                cropSourceUri = appUtils.getFileUri(new File(filePath));
                cropImage(cropSourceUri, tempFileUri);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
        }
        if(!isLocalImage) { sendDownloadUpdate(); }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        progressLayout.setVisibility(View.GONE);

        boolean granted = true;
        if (grantResults.length>0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) granted = false;
            }
        }
        if(granted) {
            new ImageSaveTask(context, this, requestCode).execute(imagePath);
        }
    }

    public final void showTips() {
        // commit() writes the flag synchronously before the dialog opens, so the tips are not
        // shown again on the next visit.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstTimeOnOpenImageStatus", false);
        editor.commit();
        appUtils.showInfoDialog(getWindow(), "Tips", context.getResources().getString(R.string.tipsFirstTimeOpenImageStatus));
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                          ACTIONS FOR LIVE IMAGES
    //
    // ///////////////////////////////////////////////////////////////////////////////////////////////

    public void sendDownloadUpdate() {
        // Reads the status at currentStatusPosition from statusList rather than statusBean, so
        // after a swipe the count goes to the picture now shown. totalDownloads must be a numeric
        // string: "12" is posted as 13.
        JSONObject object = new JSONObject();
        Status shownStatus = statusList.get(currentStatusPosition);
        int downloads = Integer.parseInt(shownStatus.totalDownloads)+1;
        try {
            object.put("text_id", shownStatus.statusId);
            object.put("category_id", shownStatus.categoryId);
            object.put("category_type", shownStatus.categoryType);
            object.put("total_downloads", downloads);
            object.put("total_likes", shownStatus.totalLikes);
            object.put("total_views", shownStatus.totalViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "totalDownloads" tag routes the reply to onJsonResult or onStringResult, and both
        // ignore it.
        statusApi.postJson("totalDownloads", "http://status-api.example/app/api/update_status.php", object);
    }

    public void recordView(Status bean) {
        // A null or empty totalViews counts as zero, so the first view posts 1; a value of "7"
        // posts 8.
        int viewCount = 0;
        if (bean.totalViews != null && !bean.totalViews.isEmpty() && !bean.totalViews.equals("")) { viewCount = Integer.parseInt(bean.totalViews); }
        int views = ++viewCount;

        JSONObject object = new JSONObject();
        try {
            object.put("text_id", bean.statusId);
            object.put("category_id", bean.categoryId);
            object.put("category_type", bean.categoryType);
            // Every other counter is sent back unchanged, so only total_views moves.
            object.put("total_downloads", bean.totalDownloads);
            object.put("total_likes", bean.totalLikes);
            object.put("total_views", views);
        } catch (Exception e) {
            e.printStackTrace();
        }
        statusApi.postJson("totalLikes", "http://status-api.example/app/api/update_status.php", object);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                          JsonResultCallback
    //
    // ///////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onJsonResult(String tag, JSONObject object) {
        // Replies to both counter posts are accepted and discarded; nothing on screen depends on
        // them.
        if (object != null) {
            switch (tag) {
                case "totalDownloads":
                    // do nothing
                    break;
            }
        }
    }

    @Override
    public void onStringResult(String tag, String value) {
        switch (tag) {
            case "totalDownloads":
                // do nothing
                break;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                          For OpenImageSwipeListener
    //
    // ///////////////////////////////////////////////////////////////////////////////////////////////

    public static int setStatusPosition(OpenImageStatusActivity instance, int currentStatusPosition) {
        // The setters return the value they assign, so the listener can change the position or
        // path and use the result in one expression.
        return (instance.currentStatusPosition = currentStatusPosition);
    }

    public static String setImagePath(OpenImageStatusActivity instance, String imagePath) {
        return (instance.imagePath = imagePath);
    }

    public static ArrayList<String> getImagePaths(OpenImageStatusActivity instance) {
        return instance.imagePaths;
    }

    public static ArrayList<Status> getStatusList(OpenImageStatusActivity instance) {
        return instance.statusList;
    }

    /**
     * Call this after setImagePath so the card shows the new picture at the same square size.
     */
    public static void reloadImage(OpenImageStatusActivity instance) { instance.loadImage(); }

    public static boolean isImagePathOnly(OpenImageStatusActivity instance) { return instance.hasImagePathOnly; }

    public static int getStatusPosition(OpenImageStatusActivity instance) { return instance.currentStatusPosition; }

    public static Context getContext(OpenImageStatusActivity instance) { return instance.context; }

    public static Status getStatusBean(OpenImageStatusActivity instance) { return instance.statusBean; }

    public static CardView getStatusCard(OpenImageStatusActivity instance) { return instance.statusCard; }

    /**
     * Slides the card out to the left and runs ImageNextRunnable 500 ms later on a Handler bound
     * to the calling thread's looper, so the next picture loads after the animation has had time
     * to play.
     */
    public static void animateSlideLeft(OpenImageStatusActivity instance) {
        Animation animSlideLeft = AnimationUtils.loadAnimation(instance.context, R.anim.slide_to_left);
        instance.statusCard.startAnimation(animSlideLeft);
        new Handler().postDelayed(new ImageNextRunnable(instance), 500);
    }

    public static void animateSlideRight(OpenImageStatusActivity instance) {
        // Mirror of animateSlideLeft: slides right and then runs ImagePrevRunnable after the same
        // 500 ms delay.
        Animation animSlideRight = AnimationUtils.loadAnimation(instance.context, R.anim.slide_to_right);
        instance.statusCard.startAnimation(animSlideRight);
        new Handler().postDelayed(new ImagePrevRunnable(instance), 500);
    }
}
