/*
 * Shows a paged list of video statuses for one category, taken from the intent extras, and handles
 * playing, saving and sharing them. onCreate builds the views and sends the first page request,
 * and onResume attaches a fresh layout manager and adapter over the shared statusList.
 * onJsonResult parses each page into that list and refreshes the player view and adapter. The page
 * number lives in the static StatusHolder.videoPage, so refresh and load-more advance it, and
 * onDestroy resets it. Save and share tasks report back through onSaveFinished or onSocialShare,
 * which post an updated download count for selectedStatus.
 */
package kasper.moodbook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.core.VideoStatusScrollListener;
import app.adapter.VideoListAdapter;
import app.task.VideoSaveTask;
import app.model.Status;
import app.listener.JsonResultCallback;
import app.listener.MediaActionListener;
import app.viewholder.SpacingItemDecoration;
import app.parse.StatusListParser;
import app.util.JsonRequester;
import app.util.AppUtils;
import app.util.StatusHolder;

import java.io.File;
import java.util.ArrayList;

import kasper.moodbook.media.VideoPlayerRecyclerView;

import org.json.JSONObject;

public class VideoStatusActivity extends AppCompatActivity implements JsonResultCallback, SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, MediaActionListener {

    /**
     * Status whose save or share task is running, set before the task starts so the callback knows
     * which item to count.
     */
    public Status selectedStatus;
    public RelativeLayout progressLayout;
    public String categoryId;
    public String categoryName;

    // list & parser objects
    public ArrayList<Status> statusList = new ArrayList<>();
    public StatusListParser statusParser;

    // API request objects
    public Context context;
    public JsonRequester apiClient;
    public AppUtils shareHelper;

    // ui element objects
    public TextView titleView;
    public ImageView backButton;
    public Button loadMoreButton;
    public ImageView settingsButton;
    public VideoListAdapter adapter;
    public FloatingActionButton backToTopButton;
    public SwipeRefreshLayout refreshLayout;
    public VideoPlayerRecyclerView recyclerView;

    /**
     * Only a non-null page result does anything: it stops the refresh spinner, fills statusList
     * through the parser, rebinds the player view and jumps back to the top. The "totalDownloads"
     * reply is accepted and ignored, and any other request id also falls through with no effect.
     */
    @Override
    public void onJsonResult(String requestId, JSONObject result) {
        if (result != null) {
            switch (requestId) {
                case "getStatusListByCatId":
                    refreshLayout.setRefreshing(false);
                    statusParser.parseStatuses("video", result, statusList);
                    recyclerView.setMediaObjects(statusList);
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                    break;
                case "totalDownloads":
                    break;
            }
        }
    }

    /**
     * Adds one to the item's view count, stores it back on the model so the list shows it, and
     * posts the item's other counters unchanged. For example, totalViews "7" becomes 8 both
     * locally and in the request.
     */
    public void sendViewUpdate(Status model) {
        int totalViews = Integer.parseInt(model.totalViews) + 1;
        model.totalViews = String.valueOf(totalViews);
        JSONObject postData = new JSONObject();
        // A failed put is only printed, and the request is still sent with whatever fields were
        // added.
        try {
            postData.put("text_id", model.statusId);
            postData.put("category_id", model.categoryId);
            postData.put("category_type", model.categoryType);
            postData.put("total_downloads", model.totalDownloads);
            postData.put("total_likes", model.totalLikes);
            postData.put("total_views", totalViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.postJson("totalLikes", "http://statusapp.example/moodbook/api/update_status.php", postData);
    }


    /**
     * Adds one to both the download and the view count and sends the new totals. A null or empty
     * download count starts from zero, so it is sent as 1, while "4" becomes 5. A null view count
     * is also sent as 1.
     */
    public void sendDownloadUpdate(Status model) {
        int totalDownloads = 1;
        if (model.totalDownloads != null && !model.totalDownloads.isEmpty())
            totalDownloads = 1 + Integer.parseInt(model.totalDownloads);

        int totalViews = 1;
        if (model.totalViews != null)
            totalViews = 1 + Integer.parseInt(model.totalViews);
        // The model is updated before the request, so the local counts change even if the post
        // fails.
        model.totalDownloads = String.valueOf(totalDownloads);
        model.totalViews = String.valueOf(totalViews);

        JSONObject postData = new JSONObject();
        try {
            postData.put("text_id", model.statusId);
            postData.put("category_id", model.categoryId);
            postData.put("category_type", model.categoryType);
            postData.put("total_downloads", totalDownloads);
            postData.put("total_likes", model.totalLikes);
            postData.put("total_views", totalViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.postJson("totalDownloads", "http://statusapp.example/moodbook/api/update_status.php", postData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_status);

        categoryId = getIntent().getStringExtra("categoryId");
        categoryName = getIntent().getStringExtra("categoryName");
        shareHelper = new AppUtils(VideoStatusActivity.this);
        context = VideoStatusActivity.this;
        apiClient = new JsonRequester(context, this);
        statusParser = new StatusListParser();

        // set up all ui elements for user interaction
        loadMoreButton = findViewById(R.id.btnLoadMore);
        loadMoreButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        // The scroll listener gets the activity itself, which lets it reach members such as the
        // load-more button.
        recyclerView.addOnScrollListener(new VideoStatusScrollListener(VideoStatusActivity.this));
        SpacingItemDecoration recyclerItemDecorator = new SpacingItemDecoration(10);
        recyclerView.addItemDecoration(recyclerItemDecorator);

        backButton = findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        settingsButton = findViewById(R.id.ivSettings);
        settingsButton.setOnClickListener(this);

        titleView = findViewById(R.id.tvTextStatusTitle);
        titleView.setText(categoryName);

        backToTopButton = findViewById(R.id.fabBackToTop);
        backToTopButton.setOnClickListener(this);

        progressLayout = findViewById(R.id.rlVideoProgress);

        refreshLayout = findViewById(R.id.srlImageStatus);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // Row width is the screen width less 20 dp, kept in a static field on StatusHolder rather
        // than in this activity.
        StatusHolder.videoRowWidth = shareHelper.getWidthMinusDp(VideoStatusActivity.this, 20.0F);

        Toast.makeText(shareHelper.context, "Swipe down for refresh more..", Toast.LENGTH_LONG).show();

        // send status list request to API
        loadStatuses();
    }

    /**
     * Runs on every resume, so each time a new layout manager and a new adapter are made over the
     * same statusList. onJsonResult calls adapter.notifyDataSetChanged, so it relies on this
     * having run at least once.
     */
    @Override
    public void onResume() {
        super.onResume();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setMediaObjects(statusList);
        // Placeholder and error both use the same white drawable, so a thumbnail that fails to
        // load looks like one still loading.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.white_background).error(R.drawable.white_background);
        RequestManager requestManager = Glide.with(this);
        requestManager.applyDefaultRequestOptions(requestOptions);
        adapter = new VideoListAdapter(context, statusList, requestManager, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Gives code that only holds the activity access to its load-more button.
     */
    public static Button getLoadMoreButton(VideoStatusActivity activity) {
        return activity.loadMoreButton;
    }

    @Override
    public void onVideoSelected(Status item) {
        Intent intent = new Intent(context, OpenVideoPlayerActivity.class);
        intent.putExtra("Bean", item);
        startActivity(intent);
        sendViewUpdate(item);
    }

    /**
     * Shows the progress overlay and remembers the status at this position. The task is given the
     * fixed code 100, while the share path passes on the caller's shareType.
     */
    @Override
    public void onDownloadRequested(String videoUrl, int position) {
        progressLayout.setVisibility(View.VISIBLE);
        selectedStatus = statusList.get(position);
        VideoSaveTask saveTask = new VideoSaveTask(context, this, 100);
        saveTask.execute(videoUrl);
    }

    @Override
    public void onShareRequested(String videoUrl, int shareType, int position) {
        progressLayout.setVisibility(View.VISIBLE);
        selectedStatus = statusList.get(position);
        VideoSaveTask saveTask = new VideoSaveTask(context, this, shareType);
        saveTask.execute(videoUrl);
    }

    @Override
    public void onStringResult(String requestType, String result) {
    }

    @Override
    public void onSaveFinished(boolean isSaved) {
        progressLayout.setVisibility(View.GONE);
        Toast.makeText(context, isSaved ? "Video saved with success" : "Error during image saving", Toast.LENGTH_LONG).show();
        AppUtils.maybeShowAd();
        // The download count is sent only when the save succeeded.
        if (isSaved) sendDownloadUpdate(selectedStatus);
    }

    @Override
    public void onSocialShare(boolean isSaved, String path, int shareAction) {
        progressLayout.setVisibility(View.GONE);

        if (isSaved) {
            Uri savedUri = shareHelper.getFileUri(new File(path));
            // 200 opens a general share, and 400, 500 and 600 target one app package each. Any
            // other code shares nothing and is not counted.
            switch (shareAction) {
                case 200:
                    shareHelper.shareImage(savedUri);
                    break;
                case 400:
                    shareHelper.shareImageWithPackage(savedUri, "com.whatsapp");
                    break;
                case 500:
                    shareHelper.shareImageWithPackage(savedUri, "com.instagram.android");
                    break;
                case 600:
                    shareHelper.shareImageWithPackage(savedUri, "com.facebook.katana");
                    break;
                default:
                    // Returns before sendDownloadUpdate, so an unknown code leaves the counts
                    // untouched.
                    return;
            }
            sendDownloadUpdate(selectedStatus);
        } else {
            Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void onRefresh() {
        if (StatusHolder.videoLastPage >= StatusHolder.videoPage + 1) {
            StatusHolder.videoPage += 1;
            loadStatuses();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Starts the spinner and posts the category with the fixed type "video". The page number
     * travels in the query string, not the body. onJsonResult stops the spinner only when a
     * non-null result comes back.
     */
    public final void loadStatuses() {
        try {
            refreshLayout.setRefreshing(true);
            String requestUrl = "http://statusapp.example/moodbook/api/get_all_status.php?page=" + StatusHolder.videoPage;

            JSONObject postData = new JSONObject();
            postData.put("category_id", categoryId);
            postData.put("category_type", "video");
            apiClient.postJson("getStatusListByCatId", requestUrl, postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBackToTop:
                recyclerView.getLayoutManager().scrollToPosition(0);
                break;
            // The button is hidden before the page check, so it stays hidden even when there are
            // no more pages. The paging rule is the same as in onRefresh.
            case R.id.btnLoadMore:
                loadMoreButton.setVisibility(View.GONE);
                if (StatusHolder.videoLastPage >= StatusHolder.videoPage + 1) {
                    StatusHolder.videoPage = StatusHolder.videoPage + 1;
                    loadStatuses();
                } else {
                    refreshLayout.setRefreshing(false);
                }
                break;

            case R.id.ivBack:
                VideoStatusActivity.this.finish();
                break;

            case R.id.ivSettings:
                Intent intent = new Intent(context, SettingsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (recyclerView != null) {
            recyclerView.releasePlayer();
        }

        StatusHolder.videoPage = 1;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (recyclerView != null) {
            recyclerView.releasePlayer();
        }

        super.onStop();
    }
}
