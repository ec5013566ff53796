/*
 * Shows trending text, image and video statuses in three tabbed lists and handles the save, share
 * and edit actions their adapters send back. onCreateView builds the lists, then loadTrending
 * fetches each type in turn, and each reply in onJsonResult or onStringResult starts the next
 * request. Image actions run an ImageSaveTask with a numeric action code. When storage permission
 * is missing, the code is reused as the permission request code, and pendingUrl holds the URL
 * until onRequestPermissionsResult restarts the save. Finished saves come back through callbacks
 * that hide the progress overlay and then share, crop or confirm.
 */
package app.status.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.yalantis.ucrop.UCrop;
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
import common.view.ViewUtils;

import java.io.File;
import java.util.ArrayList;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.R;

import org.json.JSONObject;

/**
 * Acts as the listener for the request client, the three adapters and the save tasks, so every
 * result for the screen lands in one of the overrides below.
 */
public class TrendingFragment extends Fragment implements View.OnClickListener, JsonResultCallback, PositionListener,
        MediaActionListener, StatusCallback, ItemActionListener {

    /**
     * Each request tag names the request in postJson and is matched again in onJsonResult and
     * onStringResult to decide what to parse and which request comes next.
     */
    private static final String _tag_text = "getTrendingText";
    private static final String _tag_image = "getTrendingImage";
    private static final String _tag_video = "getTrendingVideo";
    private static final String _tag_total_download = "totalDownloads";
    private static final String _tag_total_likes = "totalLikes";
    /**
     * Square bounds for the crop screen; both are set from the full screen width in onCreateView,
     * and startCrop raises each to at least 10.
     */
    public int maxWidth;
    public int maxHeight;
    /**
     * Holds the file URI of the last image sent to the crop screen.
     */
    public Uri imageUri;
    /**
     * Stores the image URL while a permission request is pending, because the permission callback
     * only gets back the request code.
     */
    public String pendingUrl;
    private String[] tabTitles = {"Text", "Image", "Video"};
    public View rootView;
    public JsonRequester apiClient;
    public StatusListParser statusParser;
    public AppUtils shareHelper;
    public TextView textTab, imageTab, videoTab;
    public RecyclerView textList, imageList, videoList;
    public TextStatusAdapter textAdapter;
    public ImageStatusGridAdapter imageAdapter;
    public VideoStatusAdapter videoAdapter;
    /**
     * The adapters share these lists, so the parser fills them directly and a notify call is
     * enough to refresh the screen.
     */
    public ArrayList<Status> textStatuses = new ArrayList<>();
    public ArrayList<Status> imageStatuses = new ArrayList<>();
    public ArrayList<Status> videoStatuses = new ArrayList<>();
    public StatusDatabase statusDatabase;
    public RelativeLayout progressLayout;
    /**
     * Cached from getContext() in onCreateView and used by the save tasks, toasts and permission
     * checks after that.
     */
    public Context context;

    @Override
    public void onResume() {
        // Marks the lifecycle call as handled, as the base implementation does
        super.onResume();
        // Relies on onCreateView having already created all three adapters, which the fragment
        // lifecycle ensures before onResume.
        textAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results that were cancelled or came from other request codes; only a finished
        // crop opens the editor.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // Reads the output URI under the same extra key that startCrop wrote it to, and passes
            // it on as a string extra.
            Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            Intent intent = new Intent(context, EditImageStatusActivity.class);
            intent.putExtra("uri", resultUri.toString());
            startActivity(intent);
        }
    }

    @Override
    public void onShareClick(int position) {
        // Shares without a permission check; code 200 is the action that onShareImageReady and
        // onSocialShare turn into a plain share.
        progressLayout.setVisibility(View.VISIBLE);
        (new ImageSaveTask(context, this, 200)).execute(imageStatuses.get(position).statusUrl);
    }

    /**
     * Sends the status's counters back with the download count increased by one. For example,
     * totalDownloads "7" posts 8. A null or non-numeric count posts 1, because the parse exception
     * is caught before downloads is changed.
     */
    public void recordDownload(Status status) {
        int downloads = 1;
        try {
            if (status.totalDownloads != null) {
                downloads = downloads + Integer.parseInt(status.totalDownloads);
            }
            int views = 0;
            if (status.totalViews != null) {
                views = Integer.parseInt(status.totalViews);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed put is only logged, and the object is posted anyway with the fields it already
        // has.
        JSONObject data = new JSONObject();
        try {
            data.put("text_id", status.statusId);
            data.put("category_id", status.categoryId);
            data.put("category_type", status.categoryType);
            data.put("total_downloads", downloads);
            data.put("total_likes", status.totalLikes);
            data.put("total_views", status.totalViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.postJson(_tag_total_download, "http://status-api.example/api/update_status.php", data);
    }

    @Override
    public void onDownloadClick(int position) {
        progressLayout.setVisibility(View.VISIBLE);
        // Stored before the permission branch so onRequestPermissionsResult can find the URL if it
        // has to request access.
        pendingUrl = imageStatuses.get(position).statusUrl;
        // Runtime permissions only exist from API 23, so older devices go straight to the save.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (hasPermission) {
                (new ImageSaveTask(context, this, 100)).execute(imageStatuses.get(position).statusUrl);
            } else {
                // The progress overlay stays visible until onRequestPermissionsResult hides it,
                // and request code 100 becomes the save action code.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
        else {
            (new ImageSaveTask(context, this, 100)).execute(imageStatuses.get(position).statusUrl);
        }
    }

    /**
     * Same flow as a download, but action 300 sends the saved image to the crop and edit path
     * through onEditImageReady.
     */
    @Override
    public void onEditClick(int position) {
        progressLayout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (hasPermission) {
                (new ImageSaveTask(context, this, 300)).execute(imageStatuses.get(position).statusUrl);
            } else {
                pendingUrl = imageStatuses.get(position).statusUrl;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
            }
        } else {
            (new ImageSaveTask(context, this, 300)).execute(imageStatuses.get(position).statusUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, helpers and adapters are all created here, so every callback below needs this
        // method to have run first.
        rootView = inflater.inflate(R.layout.fragment_latests, container, false);
        apiClient = new JsonRequester(getContext(), this);
        statusParser = new StatusListParser();
        shareHelper = new AppUtils(getContext());
        this.context = getContext();
        statusDatabase = new StatusDatabase(this.context);
        progressLayout = rootView.findViewById(R.id.rlProgress);
        // Subtracts 20 dp of margin from the screen width; the image grid gives each of its two
        // columns half of that. For example, 1040 px gives 520 px cells.
        int listWidth = shareHelper.getWidthMinusDp(getActivity(), 20.0F);
        maxWidth = shareHelper.getWidthMinusDp(getActivity(), 0.0F);
        // Height equals width, so the crop limit is a square that matches the 1:1 aspect ratio set
        // in startCrop.
        maxHeight = maxWidth;

        textTab = rootView.findViewById(R.id.tvLatestTexts);
        textTab.setOnClickListener(this);

        imageTab = rootView.findViewById(R.id.tvLatestImages);
        imageTab.setOnClickListener(this);

        videoTab = rootView.findViewById(R.id.tvLatestVideos);
        videoTab.setOnClickListener(this);

        textList = rootView.findViewById(R.id.rvLatestTextStatus);
        // The text tab is the one shown first; the image and video lists are hidden when the text
        // reply arrives or when a tab is tapped.
        textList.setVisibility(View.VISIBLE);
        textAdapter = new TextStatusAdapter(this.context, textStatuses, this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.context.getApplicationContext());
        textList.setLayoutManager(layoutManager);
        ViewUtils.setupRecyclerView(textList);
        textList.setAdapter(textAdapter);
        // Nested scrolling is turned off on each list so an enclosing scroll parent handles the
        // scrolling.
        textList.setNestedScrollingEnabled(false);

        imageList = rootView.findViewById(R.id.rvLatestImageStatus);
        imageAdapter = new ImageStatusGridAdapter(this.context, imageStatuses, listWidth / 2, this);
        RecyclerView.LayoutManager imageLayout = new GridLayoutManager(this.context.getApplicationContext(), 2, RecyclerView.VERTICAL, false);
        imageList.setLayoutManager(imageLayout);
        ViewUtils.setupRecyclerView(imageList);
        imageList.setAdapter(imageAdapter);
        imageList.setNestedScrollingEnabled(false);

        videoList = rootView.findViewById(R.id.rvLatestVideoStatus);
        // White placeholder and error images become defaults for every Glide load the video
        // adapter makes through this request manager.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.white_background)
                .error(R.drawable.white_background);
        RequestManager mGlideRequestManager = Glide.with(this);
        mGlideRequestManager.applyDefaultRequestOptions(options);
        videoAdapter = new VideoStatusAdapter(this.context, videoStatuses, maxWidth, this, mGlideRequestManager);
        RecyclerView.LayoutManager videoLayout = new LinearLayoutManager(this.context.getApplicationContext());
        videoList.setLayoutManager(videoLayout);
        ViewUtils.setupRecyclerView(videoList);
        videoList.setAdapter(videoAdapter);
        videoList.setNestedScrollingEnabled(false);

        // Only the text request is started here; image and video follow one after another from the
        // result callbacks, so just one request is in progress at a time.
        loadTrending(_tag_text);

        return rootView;
    }

    @Override
    public void onSaveStatus(Status status) {
        // Stores the status locally first, then reports the download to the server through
        // recordDownload.
        this.statusDatabase.insertStatus(status);
        Toast.makeText(shareHelper.context, "Saved successfully", Toast.LENGTH_LONG).show();
        recordDownload(status);
        AppUtils.maybeShowAd();
    }

    @Override
    public void onStringResult(String tag, String value) {
        // A string reply still moves the chain on, so a text or image reply that is not JSON does
        // not stop the later loads; a string reply for video is shown to the user.
        switch (tag) {
            case _tag_text:
                loadTrending(_tag_image);
                break;
            case _tag_image:
                loadTrending(_tag_video);
                break;
            case _tag_video:
                Toast.makeText(shareHelper.context, value, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onVideoSelected(Status status) {
    }

    @Override
    public void onShareRequested(String fileUrl, int type, int position) {
        progressLayout.setVisibility(View.VISIBLE);
        (new VideoSaveTask(context, this, type)).execute(fileUrl);
        Status status = this.videoStatuses.get(position);
        // Starts at 1 so a failed parse still sends one like and one view. For example, "4" and
        // "9" become 5 and 10; if only the views parse fails, likes keeps its value and views
        // stays 1.
        int likes = 1;
        int views = 1;
        try {
            likes = Integer.parseInt(status.totalLikes) + 1;
            views = Integer.parseInt(status.totalViews) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject data = new JSONObject();
        try {
            data.put("text_id", status.statusId);
            data.put("category_id", status.categoryId);
            data.put("category_type", status.categoryType);
            data.put("total_downloads", status.totalDownloads);
            data.put("total_likes", likes);
            data.put("total_views", views);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.postJson(_tag_total_likes, "http://status-api.example/api/update_status.php", data);
    }

    @Override
    public void onWhatsappClick(int position) {
        progressLayout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (hasPermission) {
                (new ImageSaveTask(context, this, 400)).execute(imageStatuses.get(position).statusUrl);
            } else {
                pendingUrl = imageStatuses.get(position).statusUrl;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 400);
            }
        } else {
            (new ImageSaveTask(context, this, 400)).execute(imageStatuses.get(position).statusUrl);
        }
    }

    @Override
    public void onDownloadRequested(String fileUrl, int position) {
        progressLayout.setVisibility(View.VISIBLE);
        (new VideoSaveTask(context, this, 100)).execute(fileUrl);
        recordDownload(videoStatuses.get(position));
    }

    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void onDeleteStatus(Status item, int position) {
    }

    @Override
    public void onSaveFinished(boolean isVisible) {
        // The flag picks the success or failure message; in both cases the overlay is hidden and
        // the ad check runs.
        progressLayout.setVisibility(View.GONE);
        Toast.makeText(context, isVisible ? "Saved with success" : "Error during image saving", Toast.LENGTH_LONG).show();
        AppUtils.maybeShowAd();
    }

    @Override
    public void onEditImageReady(boolean succeeded, String path) {
        progressLayout.setVisibility(View.GONE);
        if (succeeded) {
            try {
                // Makes an empty temp file as the crop output, then turns the saved image path
                // into a URI the crop screen can read.
                Uri destinationUri = Uri.fromFile(shareHelper.createTempImageFile("Temp"));
                File file = new File(path);
                imageUri = shareHelper.getFileUri(file);
                startCrop(imageUri, destinationUri);
            } catch (Exception exception) {
                exception.printStackTrace();
                Toast.makeText(context, "Error during", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "Error during", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSocialShare(boolean succeeded, String path, int action) {
        progressLayout.setVisibility(View.GONE);
        if (succeeded) {
            Uri uri = shareHelper.getFileUri(new File(path));
            // 200 opens the general share, 400/500/600 target a specific app
            switch (action) {
                case 200:
                    shareHelper.shareImage(uri);
                    break;
                case 400:
                    shareHelper.shareImageWithPackage(uri, "com.whatsapp");
                    break;
                case 500:
                    shareHelper.shareImageWithPackage(uri, "com.instagram.android");
                    break;
                case 600:
                    shareHelper.shareImageWithPackage(uri, "com.facebook.katana");
                    break;
            }
        } else {
            Toast.makeText(context, "Error during", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onShareImageReady(boolean succeeded, String path, int action) {
        progressLayout.setVisibility(View.GONE);
        if (succeeded) {
            Uri uri = shareHelper.getFileUri(new File(path));
            // Uses the same action mapping as onSocialShare: 200 gives a general share and 400,
            // 500 and 600 send to a single app package.
            switch (action) {
                case 200:
                    shareHelper.shareImage(uri);
                    break;
                case 400:
                    shareHelper.shareImageWithPackage(uri, "com.whatsapp");
                    break;
                case 500:
                    shareHelper.shareImageWithPackage(uri, "com.instagram.android");
                    break;
                case 600:
                    shareHelper.shareImageWithPackage(uri, "com.facebook.katana");
                    break;
            }
        } else {
            Toast.makeText(context, "Error during", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onJsonResult(String tag, JSONObject data) {
        // A null reply ends the chain silently, so the later list types are not requested.
        if (data != null) {
            switch (tag) {
                case _tag_text:
                    statusParser.parseStatuses("", data, textStatuses);
                    textAdapter.notifyDataSetChanged();
                    // Shows the text list and hides the others when the text reply arrives, so the
                    // first tab matches the default.
                    textList.setVisibility(View.VISIBLE);
                    imageList.setVisibility(View.GONE);
                    videoList.setVisibility(View.GONE);
                    loadTrending(_tag_image);
                    break;
                case _tag_image:
                    statusParser.parseStatuses("", data, imageStatuses);
                    imageAdapter.notifyDataSetChanged();
                    loadTrending(_tag_video);
                    break;
                case _tag_video:
                    statusParser.parseStatuses("", data, videoStatuses);
                    videoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    public final void startCrop(Uri source, Uri destination) {
        try {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.yalantis.ucrop.InputUri", source);
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", destination);

            // Raises each crop limit to at least 10 px, so a width of 0 is sent as 10 and 1080
            // stays 1080.
            int width = maxWidth < 10 ? 10 : maxWidth;
            int height = maxHeight < 10 ? 10 : maxHeight;

            bundle.putInt("com.yalantis.ucrop.MaxSizeX", width);
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", height);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);

            Activity activity = getActivity();
            intent.setClass(activity, UCropActivity.class);
            intent.putExtras(bundle);
            // Starts the crop through the hosting activity rather than the fragment, using UCrop's
            // request code, which onActivityResult also checks.
            activity.startActivityForResult(intent, UCrop.REQUEST_CROP);
        } catch (Exception exception) {
            Log.i("#Swap", String.valueOf(exception.getMessage()));
            exception.printStackTrace();
            Toast.makeText(context, "Error during", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Save runs only if every entry was granted; when grantResults is empty the flag stays
        // true and the save still starts.
        boolean succeeded = true;
        if (grantResults.length > 0) {
            for (int k = 0; k < grantResults.length; k++) {
                if (grantResults[k] != PackageManager.PERMISSION_GRANTED) {
                    succeeded = false;
                }
            }
        }
        if (succeeded) {
            (new ImageSaveTask(context, this, requestCode)).execute(pendingUrl);
        }
        // Hidden in both cases, so a denial does not leave the overlay showing.
        progressLayout.setVisibility(View.GONE);
    }

    public final void loadTrending(String tag) {
        // Maps the request tag to the category type sent to the server; an unknown tag falls back
        // to "text" but keeps its own tag for the reply.
        String typeTrending = "text";
        switch (tag) {
            case _tag_text:
                typeTrending = "text";
                break;
            case _tag_image:
                typeTrending = "image";
                break;
            case _tag_video:
                typeTrending = "video";
                break;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("category_type", typeTrending);
            apiClient.postJson(tag, "http://status-api.example/api/get_trending_status.php", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab shows its own list and hides the other two. The selected tab gets the filled
        // background and cyan text, and the others get the transparent background and white text.
        switch (v.getId()) {
            case R.id.tvLatestTexts:
                textList.setVisibility(View.VISIBLE);
                ViewUtils.setBackground(this, R.drawable.curved_button_box, textTab);
                textTab.setTextColor(getResources().getColor(R.color.theme_cyan_color));

                imageList.setVisibility(View.GONE);
                ViewUtils.setBackground(this, R.drawable.curved_transparent_button_box, imageTab);
                imageTab.setTextColor(getResources().getColor(R.color.white));

                videoList.setVisibility(View.GONE);
                ViewUtils.setBackground(this, R.drawable.curved_transparent_button_box, videoTab);
                videoTab.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.tvLatestImages:
                textList.setVisibility(View.GONE);
                ViewUtils.setBackground(this, R.drawable.curved_transparent_button_box, textTab);
                textTab.setTextColor(getResources().getColor(R.color.white));

                imageList.setVisibility(View.VISIBLE);
                ViewUtils.setBackground(this, R.drawable.curved_button_box, imageTab);
                imageTab.setTextColor(getResources().getColor(R.color.theme_cyan_color));

                videoList.setVisibility(View.GONE);
                ViewUtils.setBackground(this, R.drawable.curved_transparent_button_box, videoTab);
                videoTab.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.tvLatestVideos:
                textList.setVisibility(View.GONE);
                ViewUtils.setBackground(this, R.drawable.curved_transparent_button_box, textTab);
                textTab.setTextColor(getResources().getColor(R.color.white));

                imageList.setVisibility(View.GONE);
                ViewUtils.setBackground(this, R.drawable.curved_transparent_button_box, imageTab);
                imageTab.setTextColor(getResources().getColor(R.color.white));

                videoList.setVisibility(View.VISIBLE);
                ViewUtils.setBackground(this, R.drawable.curved_button_box, videoTab);
                videoTab.setTextColor(getResources().getColor(R.color.theme_cyan_color));
                break;
        }
    }
}
