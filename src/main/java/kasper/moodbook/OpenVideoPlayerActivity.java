/*
 * Plays one video with ExoPlayer and offers share, download and settings buttons. onCreate picks a
 * mode: a Status extra named Bean means the status's videoUrl is streamed over HTTP, and otherwise
 * the VideoPath extra names a local file. onResume builds a fresh player for that mode and onPause
 * releases it, so each visible period has its own player. Each share or download button passes the
 * path and an action code to VideoSaveTask, which gets this activity as its MediaActionListener;
 * onSaveFinished and onSocialShare handle the outcomes, and onSocialShare switches on the same
 * codes. Counter updates are posted as JSON through JsonRequester.
 */
package kasper.moodbook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.core.FileDataSourceProvider;
import app.listener.JsonResultCallback;
import app.listener.MediaActionListener;
import app.model.Status;
import app.task.VideoSaveTask;
import app.util.AppUtils;
import app.util.JsonRequester;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.File;

import org.json.JSONObject;

public class OpenVideoPlayerActivity extends AppCompatActivity implements View.OnClickListener, MediaActionListener, JsonResultCallback {
    /**
     * Created again in each onResume and released in onPause and in onDestroy.
     */
    public SimpleExoPlayer player;
    public AppUtils appUtils;
    public JsonRequester apiClient;
    public Context context;

    public SimpleExoPlayerView playerView;
    public ImageView backButton;
    public ImageView logoImage;
    public ImageView settingsButton;

    public ImageView shareVideoButton;
    public ImageView whatsappButton;
    public ImageView fbButton;
    public ImageView instaButton;
    public ImageView downloadButton;

    /**
     * Non-null only in status mode; the counter updates read their fields from it.
     */
    public Status status;

    /**
     * Set once in onCreate; onResume uses it to choose between the streaming player and the
     * local-file player.
     */
    public boolean isStatusMode = false;
    public Uri videoUri;
    /**
     * Holds a URL in status mode and a filesystem path otherwise; the buttons pass it to
     * VideoSaveTask in both modes.
     */
    public String videoPath;

    @Override
    public void onShareRequested(String path, int shareTo, int position) {

        // Starts a save with the given action code, then posts likes and views each raised by one.
        // A null count becomes 1, so totalLikes "7" is sent as 8. An empty or non-numeric count
        // makes parseInt throw NumberFormatException, and the status fields are not updated.
        new VideoSaveTask(context, this, shareTo).execute(path);

        int likes = status.totalLikes != null ? Integer.parseInt(status.totalLikes) + 1 : 1;
        int views = status.totalViews != null ? Integer.parseInt(status.totalViews) + 1 : 1;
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
        apiClient.postJson("totalLikes", "http://status-api.example/api/update_status.php", jsonObject);
    }

    /**
     * Posts downloads and views each raised by one, with likes sent unchanged, under the tag
     * totalDownloads. A null count starts from 0, so totalDownloads "2" is sent as 3. The fields
     * of downloadedStatus are not written back.
     */
    public void updateDownloadCount(Status downloadedStatus) {
        int downloads = 1;
        if (downloadedStatus.totalDownloads != null) {
            downloads += Integer.parseInt(downloadedStatus.totalDownloads);
        }
        int views = 1;
        if (downloadedStatus.totalViews != null) {
            views += Integer.parseInt(downloadedStatus.totalViews);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("text_id", downloadedStatus.statusId);
            jsonObject.put("category_id", downloadedStatus.categoryId);
            jsonObject.put("category_type", downloadedStatus.categoryType);
            jsonObject.put("total_downloads", downloads);
            jsonObject.put("total_likes", downloadedStatus.totalLikes);
            jsonObject.put("total_views", views);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.postJson("totalDownloads", "http://status-api.example/api/update_status.php", jsonObject);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_video_player);

        // get the status passed in, if any
        status = (Status) getIntent().getSerializableExtra("Bean");

        // check the mode in which the configuration is received
        if(status != null) {
            isStatusMode = true;
            videoPath = status.videoUrl;
            videoUri = Uri.parse(videoPath);
        }
        // no status was passed and a video path from local storage is passed as input
        else {
            isStatusMode = false;
            videoPath = getIntent().getStringExtra("VideoPath");
            // A local path goes through Uri.fromFile to get a file Uri, while a status URL is
            // parsed as it is.
            videoUri = Uri.fromFile(new File(videoPath));
            Log.i("VideoPlayer",videoPath);
            Log.i("VideoPlayer","videoURI:" + videoUri.toString());
        }

        // initialize
        context = this;
        appUtils = new AppUtils(this);
        apiClient = new JsonRequester(context, this);

        // extract the views from the layout
        backButton = findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        settingsButton = findViewById(R.id.ivSettings);
        settingsButton.setOnClickListener(this);

        logoImage = findViewById(R.id.ivLogo);
        logoImage.setVisibility(View.GONE);

        playerView = findViewById(R.id.exo_player_view);

        shareVideoButton = findViewById(R.id.ivShareVideo);
        shareVideoButton.setOnClickListener(this);

        whatsappButton = findViewById(R.id.ivWhatsapp);
        whatsappButton.setOnClickListener(this);

        fbButton = findViewById(R.id.ivFb);
        fbButton.setOnClickListener(this);

        instaButton = findViewById(R.id.ivInsta);
        instaButton.setOnClickListener(this);

        downloadButton = findViewById(R.id.ivDownload);
        downloadButton.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        // Releasing here and building a new player in onResume means a released player is never
        // reused when the activity comes back.
        player.release();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // checks the mode
        // if exoplayer is not open from status, but from local folder
        if (!isStatusMode) {
            // create player
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // Local mode builds a player with adaptive track selection, the default load control
            // and the default renderers.
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
            DefaultLoadControl loadControl = new DefaultLoadControl();
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);
            // open the local file and hand it to the media source through FileDataSourceProvider
            DataSpec dataSpec = new DataSpec(videoUri, 0L, 0L, -1L, null, 0);
            // The DataSpec covers the whole file from position 0, where length -1 means unbounded.
            // The source is opened here so that its Uri can be read below, and an open failure is
            // only printed.
            FileDataSource dataSource = new FileDataSource(null);
            try {
                dataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            // FileDataSourceProvider hands the already opened source to ExtractorMediaSource,
            // which plays from dataSource.getUri() with the default extractors and no event
            // handler or listener.
            FileDataSourceProvider dataSourceFactory = new FileDataSourceProvider(this, dataSource);
            ExtractorMediaSource videoSource = new ExtractorMediaSource(dataSource.getUri(), dataSourceFactory, new DefaultExtractorsFactory(), null, null);
            // The view is attached before prepare, and setPlayWhenReady(true) starts playback as
            // soon as enough is buffered.
            playerView.setPlayer(player);
            // Prepare the player with the source.
            player.prepare(videoSource);
            player.setPlayWhenReady(true);

        } else {
            // stream the video of the status
            try {
                // Streaming mode uses the same player setup but fetches the media over HTTP with
                // the user agent exoplayer_video and no transfer listener; any exception during
                // setup is logged and playback does not start.
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                DefaultLoadControl loadControl = new DefaultLoadControl();
                player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);

                DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video", null);
                DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();

                player.setPlayWhenReady(true);
                ExtractorMediaSource videoSource = new ExtractorMediaSource(videoUri, httpDataSourceFactory, defaultExtractorsFactory, null, null);
                playerView.setPlayer(player);

                player.prepare(videoSource);
                player.setPlayWhenReady(true);

            } catch (Exception ex) {
                Log.e("MainAcvtivity", " exoplayer error " + ex.toString());
            }
        }
    }

    @Override
    public void onVideoSelected(Status status) {

    }

    @Override
    public void onDownloadRequested(String path, int position) {
        // Code 100 is the save code that the download button also uses; after the save starts, the
        // download count for the activity's status is posted.
        new VideoSaveTask(context, this, 100).execute(path);
        updateDownloadCount(this.status);
    }

    @Override
    public void onStringResult(String tag, String data) {

    }

    @Override
    public void onJsonResult(String tag, JSONObject data) {

    }

    @Override
    public void onSaveFinished(boolean success) {
        // Shows the save result as a toast, then lets AppUtils decide whether to show an ad.
        if (success) {
            Toast.makeText(context, "Video saved with success", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Error during image saving", Toast.LENGTH_LONG).show();
        }
        AppUtils.maybeShowAd();
    }

    @Override
    public void onSocialShare(boolean success, String videoPath, int action) {

        // Turns the saved file's path into a shareable Uri and routes it by action code: 200 opens
        // a general share, while 400, 500 and 600 each target a fixed app package, and any other
        // code does nothing. The image-named share helpers are used for video files too.
        if (success) {
            Uri videoURI = appUtils.getFileUri(new File(videoPath));
            switch (action) {
                case 200:
                    appUtils.shareImage(videoURI);
                    break;
                case 400:
                    appUtils.shareImageWithPackage(videoURI, "com.whatsapp");
                    break;
                case 500:
                    appUtils.shareImageWithPackage(videoURI, "com.instagram.android");
                    break;
                case 600:
                    appUtils.shareImageWithPackage(videoURI, "com.facebook.katana");
                    break;
            }
        } else {
            Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onClick(View v) {
        // Every button except back shows the wait toast, settings included, before the action
        // runs.
        if (v.getId() != R.id.ivBack) {
            Toast.makeText(context, "In Progess! Please wait...", Toast.LENGTH_LONG).show();
        }
        switch (v.getId()) {
            // Each share button saves the video with its own code, which onSocialShare later uses
            // to pick the target; the download button uses 100, which onSocialShare has no case
            // for.
            case R.id.ivShareVideo:
                new VideoSaveTask(context, this, 200).execute(videoPath);
                break;
            case R.id.ivWhatsapp:
                new VideoSaveTask(context, this, 400).execute(videoPath);
                break;
            case R.id.ivInsta:
                new VideoSaveTask(context, this, 500).execute(videoPath);
                break;
            case R.id.ivFb:
                new VideoSaveTask(context, this, 600).execute(videoPath);
                break;
            case R.id.ivDownload:
                new VideoSaveTask(context, this, 100).execute(videoPath);
                break;
            case R.id.ivSettings:
                Intent i = new Intent(context, SettingsActivity.class);
                startActivity(i);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player again at teardown; onPause has already released the one created by
        // the last onResume.
        player.release();
        super.onDestroy();
    }
}
