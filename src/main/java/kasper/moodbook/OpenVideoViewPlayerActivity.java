/*
 * Plays a local video file named in the launching intent and offers buttons to share it, send it
 * to a given app by package name, save it, or open settings. onCreate reads the "Bean" Status and
 * "VideoPath" extras, wires the buttons to onClick and attaches a MediaController. Playback is
 * loaded and started in onResume, paused in onPause and stopped in onDestroy. Save and share work
 * runs in VideoSaveTask, whose results come back through the MediaActionListener callbacks. Those
 * callbacks post the Status counters to the server through JsonRequester, whose responses reach
 * the empty JsonResultCallback methods.
 */
package kasper.moodbook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.JsonResultCallback;
import app.listener.MediaActionListener;
import app.model.Status;
import app.task.VideoSaveTask;
import app.util.AppUtils;
import app.util.JsonRequester;

import java.io.File;

import org.json.JSONObject;

public class OpenVideoViewPlayerActivity extends AppCompatActivity implements View.OnClickListener,MediaActionListener, JsonResultCallback {

    public ImageView backButton, settingsButton, logoImage, shareVideoButton, whatsappButton, facebookButton, instagramButton, downloadButton;
    public AppUtils shareHelper;
    public VideoView videoView;
    public Uri videoUri;
    public String videoPath;
    public Context appContext;
    /**
     * Comes from the "Bean" extra and must be present, because updateStatusCounts and
     * onShareRequested read its counter strings without a null check.
     */
    public Status contentItem;
    public JsonRequester apiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_video_view_player);
        // The "VideoPath" extra must be non-null: new File(null) throws before the screen finishes
        // building.
        contentItem= (Status) getIntent().getSerializableExtra("Bean");
        videoPath=getIntent().getStringExtra("VideoPath");

        videoUri = Uri.fromFile(new File(videoPath));

        appContext=this;
        shareHelper=new AppUtils(OpenVideoViewPlayerActivity.this);
        // This activity is passed as the callback, so every postJson response is delivered to
        // onStringResult or onJsonResult.
        apiClient=new JsonRequester(appContext,this);
        backButton=findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        settingsButton=findViewById(R.id.ivSettings);
        settingsButton.setOnClickListener(this);

        logoImage=findViewById(R.id.ivLogo);
        logoImage.setVisibility(View.GONE);

        videoView =findViewById(R.id.videoView);

        shareVideoButton=findViewById(R.id.ivShareVideo);
        shareVideoButton.setOnClickListener(this);

        whatsappButton=findViewById(R.id.ivWhatsapp);
        whatsappButton.setOnClickListener(this);

        facebookButton=findViewById(R.id.ivFb);
        facebookButton.setOnClickListener(this);

        instagramButton=findViewById(R.id.ivInsta);
        instagramButton.setOnClickListener(this);

        downloadButton=findViewById(R.id.ivDownload);
        downloadButton.setOnClickListener(this);

        // The controller needs the VideoView both as its media player and as its host, so both
        // calls are required for the play/seek overlay to work.
        MediaController mediaController = new MediaController(this);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The URI is set here rather than in onCreate so that playback reloads and restarts
            // each time the screen returns from onPause. A failure is only logged and leaves the
            // screen open without playback.
            videoView.setVideoURI(videoUri);
            videoView.start();
        } catch (Exception exception) {
            Log.e("MainAcvtivity", " exoplayer error " + exception.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap except back shows the wait toast, including settings, which opens at once.
        if(v.getId()!=R.id.ivBack) {
            Toast.makeText(appContext, "In Progess! Please wait...", Toast.LENGTH_LONG).show();
        }

        switch (v.getId()) {
            case R.id.ivShareVideo:
                // The share buttons send the original file straight away and skip VideoSaveTask,
                // so no server counters are updated on this path.
                shareHelper.shareImage(shareHelper.getFileUri(new File(videoPath)));
                break;

            case R.id.ivWhatsapp:
                shareHelper.shareImageWithPackage(shareHelper.getFileUri(new File(videoPath)), "com.whatsapp");
                break;

            case R.id.ivFb:
                shareHelper.shareImageWithPackage(shareHelper.getFileUri(new File(videoPath)), "com.facebook.katana");
                break;

            case R.id.ivInsta:
                shareHelper.shareImageWithPackage(shareHelper.getFileUri(new File(videoPath)), "com.instagram.android");
                break;

            case R.id.ivDownload:
                // The third argument fills the same slot as the shareType in onShareRequested. 100
                // matches none of the codes switched on in onSocialShare.
                VideoSaveTask saveTask = new VideoSaveTask(appContext, OpenVideoViewPlayerActivity.this, 100);
                saveTask.execute(videoUri.toString());
                break;

            case R.id.ivShare:
                shareHelper.shareApp();
                break;

            case R.id.ivBack:
                finish();
                break;

            case R.id.ivSettings:
                Intent settingsActivityIntent = new Intent(appContext, SettingsActivity.class);
                startActivity(settingsActivityIntent);
                break;
        }
    }

    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void onVideoSelected(Status videoItem) {
    }

    /**
     * Same save path as the download button, but for a URL supplied by the caller. The position
     * argument is ignored.
     */
    @Override
    public void onDownloadRequested(String contentUrl, int position) {
        VideoSaveTask saveTask = new VideoSaveTask(appContext, OpenVideoViewPlayerActivity.this, 100);
        saveTask.execute(contentUrl);
    }

    @Override
    public void onSocialShare(boolean saved, String filePath, int shareType) {
        // A share code other than 200, 400, 500 or 600 does nothing here. With saved false, only
        // the error toast is shown.
        if (saved) {
            Uri videoUri = shareHelper.getFileUri(new File(filePath));
            // Share type codes: 200 generic share, 400 WhatsApp, 500 Instagram, 600 Facebook
            switch (shareType) {
                case 200:
                    shareHelper.shareImage(videoUri);
                    break;

                case 600:
                    shareHelper.shareImageWithPackage(videoUri, "com.facebook.katana");
                    break;

                case 400:
                    shareHelper.shareImageWithPackage(videoUri, "com.whatsapp");
                    break;

                case 500:
                    shareHelper.shareImageWithPackage(videoUri, "com.instagram.android");
                    break;
            }

        } else Toast.makeText(appContext, "Some error occurred", Toast.LENGTH_LONG).show();

        // Runs whether or not the save succeeded, so a failed share still posts incremented
        // counters.
        updateStatusCounts(contentItem);
    }

    @Override
    public void onSaveFinished(boolean saved) {
        if (saved) {
            Toast.makeText(appContext, "Video saved with success", Toast.LENGTH_LONG).show();
        } else Toast.makeText(appContext, "Error during image saving", Toast.LENGTH_LONG).show();
        // Runs after both outcomes, once the toast has been queued.
        AppUtils.maybeShowAd();
    }

    @Override
    public void onStringResult(String responseTag, String stringResponse) {

    }

    @Override
    public void onJsonResult(String responseTag, JSONObject jsonResponse) {

    }

    /**
     * Each counter string is parsed and incremented, and a missing counter starts at 1. For
     * example, totalDownloads "4" becomes 5 and a null totalViews becomes 1, while totalLikes is
     * sent unchanged. parseInt runs outside the try, so a non-numeric counter throws out of this
     * method and nothing is posted.
     */
    public void updateStatusCounts(Status status) {
        int totalViews = 1;
        int totalDownloads = 1;
        if (status.totalDownloads != null) totalDownloads = Integer.parseInt(status.totalDownloads) + 1;
        if (status.totalViews != null) totalViews = Integer.parseInt(status.totalViews) + 1;
        JSONObject updateJsonRequest = new JSONObject();
        try {
            updateJsonRequest.put("text_id", status.statusId);
            updateJsonRequest.put("category_id", status.categoryId);
            updateJsonRequest.put("category_type", status.categoryType);
            updateJsonRequest.put("total_downloads", totalDownloads);
            updateJsonRequest.put("total_likes", status.totalLikes);
            updateJsonRequest.put("total_views", totalViews);

        } catch (Exception e) {
            e.printStackTrace();
        }

        apiClient.postJson("totalDownloads", "http://moodstatus.example/moodbook/api/update_status.php", updateJsonRequest);
    }



    /**
     * The shareType is passed into the task so that the later onSocialShare call can route the
     * saved file. contentItem itself is never updated, so this request and the one from
     * updateStatusCounts both count from the same base. For example, totalViews "9" is sent as 10
     * by both.
     */
    @Override
    public void onShareRequested(String url, int shareType, int position) {
        VideoSaveTask shareTask = new VideoSaveTask(appContext, OpenVideoViewPlayerActivity.this, shareType);
        shareTask.execute(url);
        int totalLikes = contentItem.totalLikes != null ? Integer.parseInt(contentItem.totalLikes) + 1 : 1;
        int totalViews = contentItem.totalViews != null ? Integer.parseInt(contentItem.totalViews) + 1 : 1;

        JSONObject updateJsonRequest = new JSONObject();
        try {
            updateJsonRequest.put("text_id", contentItem.statusId);
            updateJsonRequest.put("category_id", contentItem.categoryId);
            updateJsonRequest.put("category_type", contentItem.categoryType);
            updateJsonRequest.put("total_downloads", contentItem.totalDownloads);
            updateJsonRequest.put("total_likes", totalLikes);
            updateJsonRequest.put("total_views", totalViews);
        } catch (Exception e) {
            e.printStackTrace();
        }

        apiClient.postJson("totalLikes", "http://moodstatus.example/moodbook/api/update_status.php", updateJsonRequest);
    }

    @Override
    public void onDestroy() {
        // Playback is stopped before super.onDestroy so the player is released while the view
        // still exists.
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        videoView.pause();
        super.onPause();
    }
}
