/*
 * Shows a two-column grid of image statuses for one category, fetched page by page, and lets the
 * user download, share, share to a fixed app or crop-and-edit each image. Each list request goes
 * through JsonRequester and comes back in onJsonResult under the same mode string. Paging state
 * lives in the static StatusHolder fields, so it outlives this screen until onDestroy resets it.
 * Item actions record the chosen item and URL first, then save the image through ImageSaveTask,
 * possibly after a storage permission prompt. The numeric code passed to the task comes back in
 * onShareImageReady or onSaveFinished and picks what happens to the saved file.
 */
package kasper.moodbook;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.adapter.ImageStatusGridAdapter;
import app.listener.JsonResultCallback;
import app.listener.PositionListener;
import app.listener.StatusCallback;
import app.model.Status;
import app.parse.StatusListParser;
import app.task.ImageSaveTask;
import app.util.JsonRequester;
import app.util.AppUtils;
import app.util.StatusHolder;
import app.core.ImageStatusScrollListener;
import common.view.ViewUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ImageStatusActivity extends AppCompatActivity
        implements View.OnClickListener, PositionListener, StatusCallback, JsonResultCallback,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Category values come from the launching intent's extras and are sent with every list
     * request; categoryName is only shown as the title.
     */
    private String categoryId, categoryType, categoryName;
    private AppUtils utils;
    private Context context;

    private AdView adView;
    private com.facebook.ads.AdView fbAdView;

    private ImageView backButton;
    private ImageView settingsButton;
    private TextView titleText;
    private FloatingActionButton backToTopButton;
    private RelativeLayout progressLayout;
    private SwipeRefreshLayout swipeRefresh;
    private Button loadMoreButton;

    private RecyclerView recyclerView;
    private ImageStatusGridAdapter adapter;
    /**
     * Filled in place by the parser and shared with each adapter that setupRecyclerView creates,
     * so position indexes from the adapter map straight into this list.
     */
    private ArrayList<Status> statusItems = new ArrayList<>();

    private JsonRequester apiClient;
    private StatusListParser parser;
    /**
     * Crop bounds in pixels, set in setupRecyclerView and read by startCrop; they stay zero until
     * setupRecyclerView has run.
     */
    private int cropWidth, cropHeight;

    private Uri imageUri;
    /**
     * Kept so onRequestPermissionsResult can resume the save after the permission prompt, which
     * does not carry the URL.
     */
    private String pendingImageUrl;

    private Status selectedItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_status);

        categoryId = getIntent().getStringExtra("categoryId");
        categoryName = getIntent().getStringExtra("categoryName");
        categoryType = getIntent().getStringExtra("categoryType");

        // A null or blank category type falls back to "image", so the request always carries a
        // type.
        if (categoryType == null || categoryType.trim().isEmpty() || categoryType.trim().equals("")) {
            categoryType = "image";
        }

        // Paging compares imageLastPage with imagePage + 1; with both at 1 (here and after
        // onDestroy) a refresh or load-more only stops the spinner unless imageLastPage has been
        // raised.
        StatusHolder.imageLastPage = 1; // set for default
        utils = new AppUtils(this);
        context = this;

        // Passing this activity as the callback routes every response to onJsonResult or
        // onStringResult.
        apiClient = new JsonRequester(context, this);
        parser = new StatusListParser();

        //Adview
        adView = findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest = ViewUtils.buildAdRequest();
        adView.loadAd(adRequest);
        AudienceNetworkAds.initialize(this);
        // The banner view must be added to the container before loadAd so the loaded ad has a
        // place to draw.
        fbAdView = new com.facebook.ads.AdView(this, StatusHolder.adPlacementId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(fbAdView);
        fbAdView.loadAd();

        backButton = findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        settingsButton = findViewById(R.id.ivSettings);
        settingsButton.setOnClickListener(this);

        titleText = findViewById(R.id.tvTextStatusTitle);
        titleText.setText(categoryName);

        backToTopButton = findViewById(R.id.fabBackToTop);
        backToTopButton.setOnClickListener(this);

        progressLayout = findViewById(R.id.rlProgress);

        swipeRefresh = findViewById(R.id.srlImageStatus);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        loadMoreButton = findViewById(R.id.btnLoadMore);
        loadMoreButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.rvImageStatusList);
        // The listener gets the activity itself, which is how it can reach members such as the
        // load-more button through getLoadMoreButton.
        recyclerView.addOnScrollListener(new ImageStatusScrollListener(this));
        setupRecyclerView();

        Toast.makeText(utils.context, "Swipe down for refresh more..", Toast.LENGTH_LONG).show();

        loadStatusList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
                utils.shareApp();
                break;
            case R.id.ivSettings:
                Intent settingsIntent = new Intent(context, SettingsActivity.class);
                startActivity(settingsIntent);
                break;
            case R.id.fabBackToTop:
                // The cast holds because setupRecyclerView always ends by installing a
                // GridLayoutManager.
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                gridLayoutManager.scrollToPosition(0);
                break;
            case R.id.btnLoadMore:
                // The button hides on every tap; the page advances only when another page is known
                // to exist, e.g. imagePage 2 and imageLastPage 3 loads page 3.
                loadMoreButton.setVisibility(View.GONE);
                if (StatusHolder.imageLastPage >= (StatusHolder.imagePage + 1)) {
                    StatusHolder.imagePage = StatusHolder.imagePage + 1;
                    loadStatusList();
                    break;
                } else {
                    swipeRefresh.setRefreshing(false);
                }
        }
    }

    private void setupRecyclerView() {
        // The crop area is square: its width comes from utils.getWidthMinusDp with 20dp, and the
        // height copies it.
        cropWidth = utils.getWidthMinusDp(this, 20.0F);
        cropHeight = cropWidth;
        // Each grid cell gets half the width because the grid has two columns.
        adapter = new ImageStatusGridAdapter(context, statusItems, cropWidth / 2, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // This second call replaces the linear manager just set, so the grid is the manager that
        // stays in place.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Posts category id and type as JSON with the current page in the query string; the spinner
     * turned on here is turned off when the response arrives.
     */
    private void loadStatusList() {
        try {
            swipeRefresh.setRefreshing(true);
            String statusListUrl = "http://status-api.example/api/get_all_status.php?page=" + StatusHolder.imagePage;
            final JSONObject uploadJsonRequest = new JSONObject();
            uploadJsonRequest.put("category_id", categoryId);
            uploadJsonRequest.put("category_type", categoryType);
            // The mode string must match the case in onJsonResult, or the parsed list is never
            // shown.
            apiClient.postJson("getStatusListByCatId", statusListUrl, uploadJsonRequest);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses code 400, which onShareImageReady maps to sharing with one fixed app package.
     */
    @Override
    public void onWhatsappClick(int position) {
        progressLayout.setVisibility(View.VISIBLE);
        // The item and URL are stored before any permission prompt, because the permission
        // callback and the save callbacks read them back from these fields.
        this.selectedItem = statusItems.get(position);
        this.pendingImageUrl = statusItems.get(position).statusUrl;
        // Runtime storage permission exists only from API 23 (M); older versions skip straight to
        // the save.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                int permsRequestCode = 400;
                ActivityCompat.requestPermissions(this, perms, permsRequestCode);
            } else {
                // The code given to the task is returned in the finished callback and picks the
                // share target there.
                new ImageSaveTask(context, this, 400).execute(statusItems.get(position).statusUrl);
            }
        } else {
            new ImageSaveTask(context, this, 400).execute(statusItems.get(position).statusUrl);
        }
    }

    /**
     * Code 200 leads to the generic share through utils.shareImage once the file is saved.
     */
    @Override
    public void onShareClick(int position) {
        progressLayout.setVisibility(View.VISIBLE);
        this.selectedItem = statusItems.get(position);
        this.pendingImageUrl = statusItems.get(position).statusUrl;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                int permsRequestCode = 200;
                ActivityCompat.requestPermissions(this, perms, permsRequestCode);
            } else {
                new ImageSaveTask(context, this, 200).execute(statusItems.get(position).statusUrl);
            }
        } else {
            new ImageSaveTask(context, this, 200).execute(statusItems.get(position).statusUrl);
        }
    }

    /**
     * Code 100 saves the file only; success is reported through onSaveFinished, which also bumps
     * the download count.
     */
    @Override
    public void onDownloadClick(int position) {
        progressLayout.setVisibility(View.VISIBLE);
        this.selectedItem = statusItems.get(position);
        this.pendingImageUrl = statusItems.get(position).statusUrl;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                int permsRequestCode = 100;
                ActivityCompat.requestPermissions(this, perms, permsRequestCode);
            } else {
                this.selectedItem = statusItems.get(position);
                new ImageSaveTask(context, this, 100).execute(statusItems.get(position).statusUrl);
            }
        } else {
            this.selectedItem = statusItems.get(position);
            new ImageSaveTask(context, this, 100).execute(statusItems.get(position).statusUrl);
        }
    }

    /**
     * Code 300 saves the image and then crops it; the saved path comes back through
     * onEditImageReady.
     */
    @Override
    public void onEditClick(int position) {
        progressLayout.setVisibility(View.VISIBLE);
        this.selectedItem = statusItems.get(position);
        this.pendingImageUrl = statusItems.get(position).statusUrl;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                int permsRequestCode = 300;
                ActivityCompat.requestPermissions(this, perms, permsRequestCode);
            } else {
                this.selectedItem = statusItems.get(position);
                new ImageSaveTask(context, this, 300).execute(statusItems.get(position).statusUrl);
            }
        } else {
            this.selectedItem = statusItems.get(position);
            new ImageSaveTask(context, this, 300).execute(statusItems.get(position).statusUrl);
        }
    }

    @Override
    public void onSaveFinished(boolean isVisible) {
        progressLayout.setVisibility(View.GONE);
        if (isVisible)
            Toast.makeText(context, "Image saved with success", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(context, "Error during image saving", Toast.LENGTH_LONG).show();
        if (isVisible) updateDownloadCount(this.selectedItem);
        AppUtils.maybeShowAd();
    }

    @Override
    public void onShareImageReady(boolean success, String filePath, int requestCode) {
        progressLayout.setVisibility(View.GONE);
        if (success) {
            // The raw path is turned into a shareable URI by utils.getFileUri before it is handed
            // to another app.
            Uri mImageUri = utils.getFileUri(new File(filePath));
            switch (requestCode) {
                case 200:
                    utils.shareImage(mImageUri);
                    break;
                case 500:
                    utils.shareImageWithPackage(mImageUri, "com.instagram.android");
                    break;
                case 400:
                    utils.shareImageWithPackage(mImageUri, "com.whatsapp");
                    break;
                case 600:
                    utils.shareImageWithPackage(mImageUri, "com.facebook.katana");
                    break;
            }
        } else {
            Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
        }
        if (success) updateDownloadCount(this.selectedItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop is forwarded; a cancelled crop or any other request code is
        // ignored.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            final Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            Intent intent = new Intent(context, EditImageStatusActivity.class);
            // The cropped image reaches the edit screen as a string extra under "uri".
            intent.putExtra("uri", resultUri.toString());
            startActivity(intent);
            AppUtils.maybeShowAd();
        }
    }

    @Override
    public void onJsonResult(String requestMode, JSONObject response) {
        if (response != null) {
            switch (requestMode) {
                case "getStatusListByCatId":
                    swipeRefresh.setRefreshing(false);
                    // Statuses are parsed as type "image" into the shared list, whatever
                    // categoryType holds.
                    parser.parseStatuses("image", response, statusItems);
                    // The adapter and layout manager are rebuilt over the updated list, and the
                    // grid then jumps back to the first item.
                    setupRecyclerView();
                    recyclerView.scrollToPosition(0);
                    break;
            }
        }
    }

    @Override
    public void onStringResult(String requestMode, String response) {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        if (StatusHolder.imageLastPage >= (StatusHolder.imagePage + 1)) {
            StatusHolder.imagePage = StatusHolder.imagePage + 1;
            loadStatusList();
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onEditImageReady(boolean success, String result) {
        progressLayout.setVisibility(View.GONE);
        if (success) {
            try {
                File destinationFile = utils.createTempImageFile("Temp");
                Uri uCropDestinationUri = Uri.fromFile(destinationFile);
                imageUri = utils.getFileUri(new File(result));
                startCrop(imageUri, uCropDestinationUri);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the crop intent by hand from a bundle of extras; the result comes back in
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri src, Uri dest) {
        try {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            bundle.putParcelable(UCrop.EXTRA_INPUT_URI, src);
            bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, dest);

            // Both bounds are kept at least 10 pixels, e.g. a crop width of 0 before layout
            // becomes 10.
            int maxSizeX = cropWidth < 10 ? 10 : cropWidth;
            int maxSizeY = cropHeight < 10 ? 10 : cropHeight;

            bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, maxSizeX);
            bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, maxSizeY);

            // Equal X and Y ratio values make a 1:1, square crop.
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0.5f);
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0.5f);

            intent.setClass(ImageStatusActivity.this, UCropActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, UCrop.REQUEST_CROP);

        } catch (Exception e) {
            Log.i("#Swap", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted, which grants nothing.
        boolean permissionsGranted = grantResults.length > 0;
        // Every entry must be granted; a single denial leaves the flag false and nothing is saved.
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                }
            }
        }
        if (permissionsGranted) {
            // The request code equals the action's task code (100, 200, 300 or 400), so the
            // resumed save follows the same route as a direct one.
            new ImageSaveTask(context, this, requestCode).execute(pendingImageUrl);

        }
        // The overlay is hidden in both cases, whether or not a save was started.
        progressLayout.setVisibility(View.GONE);
    }

    private void updateDownloadCount(Status item) {
        // The stored count is a string; Integer.parseInt throws NumberFormatException for a null
        // or non-numeric value, and this method does not catch it.
        int totalDownloads = Integer.parseInt(item.totalDownloads);
        totalDownloads = totalDownloads + 1;
        JSONObject model = new JSONObject();
        try {
            model.put("text_id", item.statusId);
            model.put("category_id", item.categoryId);
            model.put("category_type", item.categoryType);
            // Only the download total is raised by one, e.g. "7" is sent as 8; likes and views are
            // sent back unchanged.
            model.put("total_downloads", totalDownloads);
            model.put("total_likes", item.totalLikes);
            model.put("total_views", item.totalViews);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        apiClient.postJson("totalDownloads", "http://status-api.example/api/update_status.php", model);
    }

    @Override
    public void onDestroy() {
        // StatusHolder is static, so the page is set back to 1 here or the next instance of this
        // screen would start from the old page.
        StatusHolder.imagePage = 1;
        super.onDestroy();
    }

    /**
     * Static accessor that returns the private load-more button of the given activity to code
     * outside this class.
     */
    public static Button getLoadMoreButton(ImageStatusActivity activity) {
        return activity.loadMoreButton;
    }
}
