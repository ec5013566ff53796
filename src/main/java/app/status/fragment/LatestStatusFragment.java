/*
 * Shows the latest text, image and video statuses in three switchable lists, and handles saving,
 * sharing, editing and counting downloads for their items. On creation it starts a chain of POST
 * requests, and onJsonResult and onStringResult move the chain along from images to texts to
 * videos. The lists are static, so fetched items outlive this view, and a later creation skips the
 * categories already filled. Item actions record the status and its URL, then either start a save
 * task or first ask for storage permission; onRequestPermissionsResult resumes the action by its
 * request code.
 */
package app.status.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.UCrop;
import common.view.ViewUtils;

import com.bumptech.glide.Glide;

import com.bumptech.glide.RequestManager;

import com.bumptech.glide.request.RequestOptions;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCropActivity;

import app.adapter.ImageStatusGridAdapter;
import app.adapter.TextStatusAdapter;
import app.adapter.VideoStatusAdapter;
import app.db.StatusDatabase;
import app.listener.ItemActionListener;
import app.listener.JsonResultCallback;
import app.listener.MediaActionListener;
import app.listener.PositionListener;
import app.listener.StatusCallback;
import app.model.Status;
import app.parse.StatusListParser;
import app.task.ImageSaveTask;
import app.task.VideoSaveTask;
import app.util.AppUtils;
import app.util.JsonRequester;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.R;

import org.json.JSONObject;

public class LatestStatusFragment extends Fragment implements View.OnClickListener, JsonResultCallback, PositionListener, MediaActionListener, StatusCallback, ItemActionListener {

    /** Storage request code of the video download; the image actions ask with their own mode. */
    private static final int REQUEST_VIDEO_DOWNLOAD = 700;

    /**
     * Set from getContext() in onCreateView; the save tasks, toasts and dialog all use it.
     */
    public Context context;
    /**
     * The status whose counters the next save callback posts. The image download and both video
     * actions set it before they start.
     */
    public Status selectedStatus;
    /**
     * The URL kept while the permission dialog is open, so onRequestPermissionsResult can resume
     * the save on it.
     */
    public String pendingUrl;

    public View rootView;
    public RecyclerView textRecyclerView, imageRecyclerView, videoRecyclerView;
    public JsonRequester statusApi;
    public AppUtils storageHelper;
    public StatusListParser statusParser;
    public StatusDatabase statusDatabase;
    public TextStatusAdapter textAdapter;
    public ImageStatusGridAdapter imageAdapter;
    public VideoStatusAdapter videoAdapter;
    public TextView textTab, imageTab, videoTab;
    /**
     * Input of the last crop, built from the file that the edit save wrote.
     */
    public Uri imageUri;
    /**
     * Crop size limit. The height copies the width, so the limit is square and matches the 1:1
     * aspect set in startCrop.
     */
    public int cropWidth, cropHeight;
    public AdView adView;
    public RelativeLayout progressLayout;
    /**
     * A blocking spinner for the first load. The reply handlers post its dismissal.
     */
    public ProgressDialog progressDialog;

    /**
     * Static, so every instance of this fragment shares the fetched items and they are kept when
     * the view is re-created. The adapters hold these same list objects, so changes show after
     * notifyDataSetChanged.
     */
    public static ArrayList<Status> textStatuses = new ArrayList<>();
    public static ArrayList<Status> imageStatuses = new ArrayList<>();
    public static ArrayList<Status> videoStatuses = new ArrayList<>();

    public LatestStatusFragment() {
    }

    /**
     * Static accessor for an instance's dialog, for code that holds only the fragment.
     */
    public static ProgressDialog getProgressDialog(LatestStatusFragment fragment) {
        return fragment.progressDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_latests, container, false);
        statusApi = new JsonRequester(getContext(), this);
        statusParser = new StatusListParser();
        storageHelper = new AppUtils(getContext());
        context = getContext();
        statusDatabase = new StatusDatabase(context);
        adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = ViewUtils.buildAdRequest();
        adView.loadAd(adRequest);
        progressLayout = rootView.findViewById(R.id.rlProgress);
        // The value returned for 20 sizes the grid cells (halved for two columns) and the video
        // rows (whole). The value for 0 sets the crop limit.
        int imageSize = storageHelper.getWidthMinusDp(getActivity(), 20);
        cropWidth = storageHelper.getWidthMinusDp(getActivity(), 0);
        cropHeight = cropWidth;

        textTab = rootView.findViewById(R.id.tvLatestTexts);
        textTab.setOnClickListener(this);
        imageTab = rootView.findViewById(R.id.tvLatestImages);
        imageTab.setOnClickListener(this);
        videoTab = rootView.findViewById(R.id.tvLatestVideos);
        videoTab.setOnClickListener(this);

        textRecyclerView = rootView.findViewById(R.id.rvLatestTextStatus);
        textRecyclerView.setVisibility(View.VISIBLE);
        textAdapter = new TextStatusAdapter(context, textStatuses, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context.getApplicationContext());
        textRecyclerView.setLayoutManager(layoutManager);
        ViewUtils.setupRecyclerView(textRecyclerView);
        textRecyclerView.setAdapter(textAdapter);
        textRecyclerView.setNestedScrollingEnabled(false);

        imageRecyclerView = rootView.findViewById(R.id.rvLatestImageStatus);
        imageRecyclerView.setVisibility(View.VISIBLE);
        imageAdapter = new ImageStatusGridAdapter(context, imageStatuses, imageSize / 2, this);
        // Two columns, which matches the halved cell size passed to the adapter above.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context.getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        imageRecyclerView.setLayoutManager(gridLayoutManager);
        ViewUtils.setupRecyclerView(imageRecyclerView);
        imageRecyclerView.setAdapter(imageAdapter);
        imageRecyclerView.setNestedScrollingEnabled(false);

        videoRecyclerView = rootView.findViewById(R.id.rvLatestVideoStatus);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.white_background)
                .error(R.drawable.white_background);
        // The video adapter loads its thumbnails through this request manager. It is tied to the
        // fragment's lifecycle and uses a white placeholder and error image.
        RequestManager glideWith = Glide.with(this);
        glideWith.applyDefaultRequestOptions(options);
        videoAdapter = new VideoStatusAdapter(context, videoStatuses, imageSize, this, glideWith);
        RecyclerView.LayoutManager videoLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        videoRecyclerView.setLayoutManager(videoLayoutManager);
        ViewUtils.setupRecyclerView(videoRecyclerView);
        videoRecyclerView.setAdapter(videoAdapter);
        videoRecyclerView.setNestedScrollingEnabled(false);

        // Not cancelable and shown before any fetch. The else branch below hides it at once when
        // nothing needs loading.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();

        // The chain starts at the first empty category, in image, text, video order. For example,
        // with images loaded but texts empty, it fetches texts and then videos. With all three
        // filled, it only shows the image list.
        if (imageStatuses.size() == 0) {
            loadLatestStatus("getLatestImage");
        } else if (textStatuses.size() == 0) {
            loadLatestStatus("getLatestText");
        } else if (videoStatuses.size() == 0) {
            loadLatestStatus("getLatestVideo");
        } else {
            textRecyclerView.setVisibility(View.GONE);
            imageRecyclerView.setVisibility(View.VISIBLE);
            videoRecyclerView.setVisibility(View.GONE);
            imageAdapter.notifyDataSetChanged();

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
        return rootView;
    }

    /**
     * Maps the tag to the category_type sent to the server: image and video by their own tags, and
     * anything else, getLatestText included, to text. The same tag goes to postJson, and the reply
     * handlers switch on it.
     */
    public final void loadLatestStatus(String tag) {
        String categoryType = "text";
        if (tag.equals("getLatestImage")) {
            categoryType = "image";
        } else if (tag.equals("getLatestVideo")) {
            categoryType = "video";
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("category_type", categoryType);

            String url = "http://statusapi.example/api/get_latest_status.php";
            statusApi.postJson(tag, url, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadClick(int position) {
        // The spinner stays until a save callback hides it, or until onRequestPermissionsResult
        // hides it when permission is asked.
        progressLayout.setVisibility(View.VISIBLE);
        pendingUrl = imageStatuses.get(position).statusUrl;
        selectedStatus = imageStatuses.get(position);

        // Runtime permission checks apply from API 23 on; on older versions the permission is
        // granted at install. The request code is the action's mode, which the grant resumes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissionList, 100);
        } else {
            // Mode 100 is also the permission request code above, so a later grant resumes with
            // the same mode.
            new ImageSaveTask(context, this, 100).execute(imageStatuses.get(position).statusUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts true, so an empty grantResults array counts as granted. A single denied entry
        // among several makes it false.
        boolean granted = true;
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }

        // This resumes the action that asked (its mode is the request code) on pendingUrl; the
        // video download asked with REQUEST_VIDEO_DOWNLOAD. The spinner is hidden in every case.
        if (granted && requestCode == REQUEST_VIDEO_DOWNLOAD)
            new VideoSaveTask(context, this, 100).execute(pendingUrl);
        else if (granted)
            new ImageSaveTask(context, this, requestCode).execute(pendingUrl);

        // Hidden even on a grant, while the resumed save task is still running.
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onShareClick(int position) {
        progressLayout.setVisibility(View.VISIBLE);
        // Mode 200 leads the share callbacks to open the general share.
        new ImageSaveTask(context, this, 200).execute(imageStatuses.get(position).statusUrl);
    }

    @Override
    public void onWhatsappClick(int position) {
        progressLayout.setVisibility(View.VISIBLE);
        // Mode 400 shares to one fixed app package in the share callbacks, and it is also the
        // permission request code.
        pendingUrl = imageStatuses.get(position).statusUrl;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissionList, 400);
        } else {
            new ImageSaveTask(context, this, 400).execute(imageStatuses.get(position).statusUrl);
        }
    }

    @Override
    public void onEditClick(int position) {
        progressLayout.setVisibility(View.VISIBLE);
        // Mode 300 marks the edit save and also serves as the permission request code.
        pendingUrl = imageStatuses.get(position).statusUrl;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissionList, 300);
        } else {
            new ImageSaveTask(context, this, 300).execute(imageStatuses.get(position).statusUrl);
        }
    }

    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void onClick(View v) {
        // Each branch shows one list, gives its tab the filled background and cyan text, and
        // resets the other two tabs to transparent with white text. No data is reloaded.
        switch (v.getId()) {
            case R.id.tvLatestTexts:
                textRecyclerView.setVisibility(View.VISIBLE);
                ViewUtils.setBackground(this, R.drawable.curved_button_box, textTab);
                textTab.setTextColor(getResources().getColor(R.color.theme_cyan_color));
                imageRecyclerView.setVisibility(View.GONE);
                ViewUtils.setBackground(this, R.drawable.curved_transparent_button_box, imageTab);
                imageTab.setTextColor(getResources().getColor(R.color.white));
                videoRecyclerView.setVisibility(View.GONE);
                ViewUtils.setBackground(this, R.drawable.curved_transparent_button_box, videoTab);
                videoTab.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.tvLatestImages:
                textRecyclerView.setVisibility(View.GONE);
                ViewUtils.setBackground(this, R.drawable.curved_transparent_button_box, textTab);
                textTab.setTextColor(getResources().getColor(R.color.white));
                imageRecyclerView.setVisibility(View.VISIBLE);
                ViewUtils.setBackground(this, R.drawable.curved_button_box, imageTab);
                imageTab.setTextColor(getResources().getColor(R.color.theme_cyan_color));
                videoRecyclerView.setVisibility(View.GONE);
                ViewUtils.setBackground(this, R.drawable.curved_transparent_button_box, videoTab);
                videoTab.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.tvLatestVideos:
                textRecyclerView.setVisibility(View.GONE);
                ViewUtils.setBackground(this, R.drawable.curved_transparent_button_box, textTab);
                textTab.setTextColor(getResources().getColor(R.color.white));
                imageRecyclerView.setVisibility(View.GONE);
                ViewUtils.setBackground(this, R.drawable.curved_transparent_button_box, imageTab);
                imageTab.setTextColor(getResources().getColor(R.color.white));
                videoRecyclerView.setVisibility(View.VISIBLE);
                ViewUtils.setBackground(this, R.drawable.curved_button_box, videoTab);
                videoTab.setTextColor(getResources().getColor(R.color.theme_cyan_color));
                break;
        }
    }

    @Override
    public void onVideoSelected(Status status) {
    }

    @Override
    public void onShareRequested(String link, int actionType, int position) {
        progressLayout.setVisibility(View.VISIBLE);
        new VideoSaveTask(context, this, actionType).execute(link);

        // Kept as selectedStatus, so a later save callback bumps this video's counters.
        Status status = selectedStatus = videoStatuses.get(position);

        // Each counter goes up by one: "7" becomes 8. As in updateDownloadCount, one that does not
        // parse (such as a counter missing from the server data) stays 1, and so does any after it.
        int likeCount = 1, viewCount = 1;
        try {
            likeCount = Integer.parseInt(status.totalLikes) + 1;
            viewCount = Integer.parseInt(status.totalViews) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text_id", status.statusId);
            jsonObject.put("category_id", status.categoryId);
            jsonObject.put("category_type", status.categoryType);
            // Downloads are sent unchanged here.
            jsonObject.put("total_downloads", status.totalDownloads);
            jsonObject.put("total_likes", likeCount);
            jsonObject.put("total_views", viewCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "http://statusapi.example/api/update_status.php";
        // Tagged totalLikes. Neither reply handler has a case for this tag, so the reply only
        // schedules the dialog handoff.
        statusApi.postJson("totalLikes", url, jsonObject);
    }

    @Override
    public void onSaveFinished(boolean isSuccess) {
        progressLayout.setVisibility(View.GONE);
        Toast.makeText(context, isSuccess ? "Saved with success" : "Error during image saving", Toast.LENGTH_LONG).show();

        AppUtils.maybeShowAd();

        updateDownloadCount(selectedStatus);
    }

    @Override
    public void onEditImageReady(boolean success, String path) {
        progressLayout.setVisibility(View.GONE);
        if (success) {
            try {
                // The crop output goes to a fresh temp file. The input is the saved file's URI,
                // kept in imageUri.
                Uri outputUri = Uri.fromFile(storageHelper.createTempImageFile("Temp"));
                imageUri = storageHelper.getFileUri(new File(path));
                startCrop(imageUri, outputUri);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onShareImageReady(boolean isSuccess, String path, int type) {
        progressLayout.setVisibility(View.GONE);
        if (isSuccess) {
            Uri uri = storageHelper.getFileUri(new File(path));
            if (type == 200) {
                storageHelper.shareImage(uri);
            } else if (type == 400) {
                storageHelper.shareImageWithPackage(uri, "com.whatsapp");
            } else if (type == 500) {
                storageHelper.shareImageWithPackage(uri, "com.instagram.android");
            } else if (type == 600) {
                storageHelper.shareImageWithPackage(uri, "com.facebook.katana");
            }
        } else {
            Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSocialShare(boolean isSuccess, String path, int type) {
        // Routes like onShareImageReady. After the share, it also posts a download bump for
        // selectedStatus, whether or not the share succeeded.
        progressLayout.setVisibility(View.GONE);
        if (isSuccess) {
            Uri uri = storageHelper.getFileUri(new File(path));
            if (type == 200) {
                storageHelper.shareImage(uri);
            } else if (type == 400) {
                storageHelper.shareImageWithPackage(uri, "com.whatsapp");
            } else if (type == 500) {
                storageHelper.shareImageWithPackage(uri, "com.instagram.android");
            } else if (type == 600) {
                storageHelper.shareImageWithPackage(uri, "com.facebook.katana");
            }
        } else {
            Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
        }

        updateDownloadCount(selectedStatus);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only the crop request code is handled. On success, the cropped output URI goes to the
        // edit screen as a string extra.
        if (reqCode != UCrop.REQUEST_CROP) {
            return;
        }
        // A cancelled crop does nothing.
        if (resultCode == Activity.RESULT_OK) {
            Uri croppedUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            Intent i = new Intent(context, EditImageStatusActivity.class);
            i.putExtra("uri", croppedUri.toString());
            startActivity(i);
        }
    }

    /**
     * Opens the crop screen with extras keyed by the crop library's names: input, output, a square
     * aspect, and a size limit of at least 10 on each side. For example, a cropWidth of 1080 gives
     * 1080 by 1080, while 6 becomes 10 by 10.
     */
    public final void startCrop(Uri imageUri, Uri outImageUri) {
        try {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.yalantis.ucrop.InputUri", imageUri);
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", outImageUri);
            int maxWidth = cropWidth < 10 ? 10 : cropWidth;
            int maxHeight = cropHeight < 10 ? 10 : cropHeight;
            bundle.putInt("com.yalantis.ucrop.MaxSizeX", maxWidth);
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", maxHeight);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
            Activity activity = getActivity();
            intent.setClass(activity, UCropActivity.class);
            intent.putExtras(bundle);
            // Started from the host activity with UCrop.REQUEST_CROP, which the result method above matches.
            activity.startActivityForResult(intent, UCrop.REQUEST_CROP);
        } catch (Exception e) {
            // Any failure while building or starting the intent is logged and shown as a toast.
            Log.i("#Swap", String.valueOf(e.getMessage()));
            e.printStackTrace();
            Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Raises the download and view counters by one and posts them with likes unchanged. Null
     * counters stay 1. For example, downloads "12" and views "40" give 13 and 41. If downloads
     * fails to parse, views is never reached and both stay 1. The post still goes out, tagged
     * totalDownloads, which no reply case handles.
     */
    public void updateDownloadCount(Status status) {
        int downloadCount = 1, viewCount = 1;
        try {
            if (status.totalDownloads != null)
                downloadCount = Integer.parseInt(status.totalDownloads) + 1;
            if (status.totalViews != null)
                viewCount = Integer.parseInt(status.totalViews) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text_id", status.statusId);
            jsonObject.put("category_id", status.categoryId);
            jsonObject.put("category_type", status.categoryType);
            jsonObject.put("total_downloads", downloadCount);
            jsonObject.put("total_likes", status.totalLikes);
            jsonObject.put("total_views", viewCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "http://statusapi.example/api/update_status.php";
        statusApi.postJson("totalDownloads", url, jsonObject);
    }

    @Override
    public void onSaveStatus(Status status) {
        // Stores the status locally, confirms to the user, and counts it as a download on the
        // server.
        statusDatabase.insertStatus(status);
        Toast.makeText(storageHelper.context, "Saved successfully", Toast.LENGTH_LONG).show();
        updateDownloadCount(status);
        AppUtils.maybeShowAd();
    }

    @Override
    public void onDeleteStatus(Status status, int position) {
    }

    @Override
    public void onDownloadRequested(String link, int position) {
        // Video download. selectedStatus and pendingUrl are set first so the permission path can
        // resume with them. A grant for REQUEST_VIDEO_DOWNLOAD restarts a VideoSaveTask in mode
        // 100, the same mode as the direct path.
        progressLayout.setVisibility(View.VISIBLE);
        selectedStatus = videoStatuses.get(position);
        pendingUrl = link;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissionList, REQUEST_VIDEO_DOWNLOAD);
        } else {
            new VideoSaveTask(context, this, 100).execute(link);
        }
    }

    @Override
    public void onJsonResult(String tag, JSONObject jsonObj) {
        // Any reply ends the wait: the dialog is handed off 200 ms after it arrives.
        new Handler().postDelayed(new DismissDialogRunnable(this), 200);
        // A null reply stops the chain here. A string error, by contrast, moves on to the next
        // category.
        if (jsonObj == null) return;

        // Loading order: images, then texts, then videos
        switch (tag) {
            case "getLatestImage":
                statusParser.parseStatuses("", jsonObj, imageStatuses);
                // Only the image list is shuffled. It also becomes the visible list, since images
                // load first.
                Collections.shuffle(imageStatuses);

                textRecyclerView.setVisibility(View.GONE);
                imageRecyclerView.setVisibility(View.VISIBLE);
                videoRecyclerView.setVisibility(View.GONE);
                imageAdapter.notifyDataSetChanged();

                // Each success requests the next category; video ends the chain.
                loadLatestStatus("getLatestText");
                break;

            case "getLatestText":
                statusParser.parseStatuses("", jsonObj, textStatuses);
                textAdapter.notifyDataSetChanged();
                loadLatestStatus("getLatestVideo");
                break;

            case "getLatestVideo":
                statusParser.parseStatuses("", jsonObj, videoStatuses);
                videoAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onStringResult(String tag, String msg) {
        // A failed category moves on to the next one, so a single error does not block the rest.
        // Only the last step, video, reports the error to the user. A failure ends the wait too.
        new Handler().postDelayed(new DismissDialogRunnable(this), 200);
        switch (tag) {
            case "getLatestImage":
                loadLatestStatus("getLatestText");
                break;

            case "getLatestText":
                loadLatestStatus("getLatestVideo");
                break;

            case "getLatestVideo":
                Toast.makeText(storageHelper.context, msg, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static lists may have been filled or changed while the fragment was away, so all
        // three adapters redraw.
        textAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
        videoAdapter.notifyDataSetChanged();
    }
}
