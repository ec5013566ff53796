/*
 * Shows one text-status category as a list loaded from the server a page at a time, under banner
 * ads from Google and Facebook Audience Network. The paging state is kept in the static
 * StatusHolder.textPage and textLastPage. Pull-to-refresh and the load-more button both move to
 * the next page while one exists and call fetchStatuses. Its reply goes to onJsonResult, which
 * passes the shared statuses list to the parser and refreshes the adapter. downloadStatus,
 * likeStatus and viewStatus each raise a counter on a Status and post all its counters to the
 * server. onDestroy puts the page back to 1.
 */
package kasper.moodbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import common.view.ViewUtils;

import app.core.TextStatusScrollListener;
import app.adapter.TextStatusAdapter;
import app.db.StatusDatabase;
import app.listener.JsonResultCallback;
import app.model.Status;
import app.parse.StatusListParser;
import app.util.AppUtils;
import app.util.JsonRequester;
import app.util.StatusHolder;

import java.util.ArrayList;

import org.json.JSONObject;

public class TextStatusActivity extends AppCompatActivity implements View.OnClickListener, JsonResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public StatusDatabase savedStatusStore;
    public AdView adView;
    public com.facebook.ads.AdView facebookAdView;
    /**
     * Taken from the launching intent and sent in the body of every page request.
     */
    public String categoryId;
    public AppUtils utils;
    public ImageView backButton, settingsButton;
    public TextView titleText;
    public Context context;
    public RecyclerView statusList;
    /**
     * The adapter gets this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    public ArrayList<Status> statuses = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public TextStatusAdapter statusAdapter;
    public JsonRequester apiClient;
    public String categoryName;
    public StatusListParser statusParser;
    public FloatingActionButton backToTopButton;
    public Button loadMoreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_status);
        // getStringExtra returns null when the extra is missing, and that null would then be sent
        // as the category and shown as the title.
        categoryId = getIntent().getStringExtra("categoryId");
        categoryName = getIntent().getStringExtra("categoryName");
        context = this;
        utils = new AppUtils(context);
        statusParser = new StatusListParser();
        apiClient = new JsonRequester(context, this);
        savedStatusStore = new StatusDatabase(context);
        adView = findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = ViewUtils.buildAdRequest();
        adView.loadAd(adRequest);
        AudienceNetworkAds.initialize(this);
        // The placement id comes from the shared StatusHolder, and the banner uses the 50 dp
        // height size.
        facebookAdView = new com.facebook.ads.AdView(this, StatusHolder.adPlacementId, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to the activity layout
        adContainer.addView(facebookAdView);

        // Request an ad
        facebookAdView.loadAd();
        backButton = findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        settingsButton = findViewById(R.id.ivSettings);
        settingsButton.setOnClickListener(this);
        titleText = findViewById(R.id.tvTextStatusTitle);
        titleText.setText(categoryName);
        backToTopButton = findViewById(R.id.fabBackToTop);
        backToTopButton.setOnClickListener(this);
        loadMoreButton = findViewById(R.id.btnLoadMore);
        loadMoreButton.setOnClickListener(this);
        statusList = findViewById(R.id.rvTextStatus);
        // TextStatusScrollListener receives this activity and reaches the load-more button through
        // getLoadMoreButton.
        statusList.addOnScrollListener(new TextStatusScrollListener(this));
        statusAdapter = new TextStatusAdapter(context, statuses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        statusList.setLayoutManager(layoutManager);
        ViewUtils.setupRecyclerView(statusList);
        statusList.setAdapter(statusAdapter);
        // Nested scrolling is turned off, so the RecyclerView scrolls by itself inside its parent
        // layout.
        statusList.setNestedScrollingEnabled(false);
        swipeRefresh = findViewById(R.id.srlTextStatus);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        String info = "Swipe down for refresh more..";
        Toast.makeText(utils.context, info, Toast.LENGTH_LONG).show();
        // The first request uses whatever StatusHolder.textPage holds, which is 1 after an earlier
        // onDestroy reset.
        fetchStatuses();
    }

    // Accessor used by the scroll listener.
    public static Button getLoadMoreButton(TextStatusActivity activity) {
        return activity.loadMoreButton;
    }

    @Override
    public void onRefresh() {
        // The page only moves on while another one exists. With textPage 2 and textLastPage 3, the
        // page becomes 3 and is fetched; once it is 3, the spinner just stops.
        if (StatusHolder.textLastPage >= StatusHolder.textPage + 1) {
            StatusHolder.textPage += 1;
            fetchStatuses();
            return;
        }
        swipeRefresh.setRefreshing(false);
    }

    public final void fetchStatuses() {

        try {
            // The spinner turns on here and is cleared by onJsonResult or onStringResult.
            swipeRefresh.setRefreshing(true);
            // The page number goes in the query string, and the category id and type go in the
            // JSON body.
            String urlStatus = "http://statusapp.example/moodbook/api/get_all_status.php?page=" + StatusHolder.textPage;
            JSONObject statusJson = new JSONObject();
            statusJson.put("category_id", categoryId);
            statusJson.put("category_type", "text");
            apiClient.postJson("getStatusListByCatId", urlStatus, statusJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.fabBackToTop:
                statusList.getLayoutManager().scrollToPosition(0);
                break;
            case R.id.btnLoadMore:
                // The button is hidden before the next page is requested, even when no page is
                // left.
                loadMoreButton.setVisibility(View.GONE);
                if (StatusHolder.textLastPage >= StatusHolder.textPage + 1) {
                    StatusHolder.textPage += 1;
                    fetchStatuses();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
                break;
            case R.id.ivSettings:
                Intent intent = new Intent(context, SettingsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onJsonResult(String tag, JSONObject response) {
        switch (tag.hashCode()) {
            case 694942452:
                if (tag.equals("getStatusListByCatId")) {
                    swipeRefresh.setRefreshing(false);
                    // After parsing, the whole data set is marked changed and the list jumps back
                    // to its first item.
                    statusParser.parseStatuses("text", response, statuses);
                    statusAdapter.notifyDataSetChanged();
                    statusList.scrollToPosition(0);
                    return;
                }
                return;
            case 2132933127:
                // This toast answers the server reply to downloadStatus and comes on top of the
                // toast that downloadStatus shows itself.
                if (tag.equals("totalDownloads")) {
                    String statusSaved = "Saved successfully!";
                    Toast.makeText(utils.context, statusSaved, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onStringResult(String tag, String response) {
        // Any string result, whatever its tag, only stops the refresh spinner.
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Saves the status to the local store and shows a toast, then raises the download count of the
     * item at the given position and posts the counters to the server.
     */
    public void downloadStatus(Status selectedStatus, int statusViewHolderPosition) {
        savedStatusStore.insertStatus(selectedStatus);
        String statusSaved = "Saved successfully";
        Toast.makeText(utils.context, statusSaved, Toast.LENGTH_LONG).show();
        AppUtils.maybeShowAd();
        // An empty or null count becomes 1 and "12" becomes 13; a count that is not numeric throws
        // NumberFormatException here.
        int newTotalDownload = selectedStatus.totalDownloads != null && !selectedStatus.totalDownloads.isEmpty() && !selectedStatus.totalDownloads.equals("") ? Integer.parseInt(selectedStatus.totalDownloads) + 1 : 1;
        statuses.get(statusViewHolderPosition).totalDownloads = String.valueOf(newTotalDownload);
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put("text_id", selectedStatus.statusId);
            statusJson.put("category_id", selectedStatus.categoryId);
            statusJson.put("category_type", selectedStatus.categoryType);
            statusJson.put("total_downloads", selectedStatus.totalDownloads);
            statusJson.put("total_likes", selectedStatus.totalLikes);
            statusJson.put("total_views", selectedStatus.totalViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply under this tag brings up the confirmation toast in onJsonResult.
        apiClient.postJson("totalDownloads", "http://statusapp.example/moodbook/api/update_status.php", statusJson);
    }

    public void likeStatus(Status status) {
        // Both likes and views go up, so "4" likes and "10" views become 5 and 11; null or empty
        // values become 1.
        int totalLikes = status.totalLikes != null && !status.totalLikes.isEmpty() && !status.totalLikes.equals("") ? Integer.parseInt(status.totalLikes) + 1 : 1;
        int totalViews = status.totalViews != null && !status.totalViews.isEmpty() && !status.totalViews.equals("") ? Integer.parseInt(status.totalViews) + 1 : 1;
        status.totalLikes = String.valueOf(totalLikes);
        status.totalViews = String.valueOf(totalViews);
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put("text_id", status.statusId);
            statusJson.put("category_id", status.categoryId);
            statusJson.put("category_type", status.categoryType);
            statusJson.put("total_downloads", status.totalDownloads);
            // Likes and views are sent here as ints, while downloads are sent as the stored
            // string.
            statusJson.put("total_likes", totalLikes);
            statusJson.put("total_views", totalViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.postJson("totalLikes", "http://statusapp.example/moodbook/api/update_status.php", statusJson);
    }

    /**
     * Raises only the view count, for example "10" to 11 or null to 1, then posts every counter.
     */
    public void viewStatus(Status status) {
        int totalViews = status.totalViews != null && !status.totalViews.isEmpty() && !status.totalViews.equals("") ? Integer.parseInt(status.totalViews) + 1 : 1;
        status.totalViews = String.valueOf(totalViews);
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put("text_id", status.statusId);
            statusJson.put("category_id", status.categoryId);
            statusJson.put("category_type", status.categoryType);
            statusJson.put("total_downloads", status.totalDownloads);
            statusJson.put("total_likes", status.totalLikes);
            statusJson.put("total_views", totalViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onJsonResult takes no action for a reply with this tag.
        apiClient.postJson("totalLikes", "http://statusapp.example/moodbook/api/update_status.php", statusJson);
    }

    @Override
    public void onDestroy() {
        // The page is static, so it is reset here so that the next category opened starts from the
        // first page.
        StatusHolder.textPage = 1;
        super.onDestroy();
    }

}
