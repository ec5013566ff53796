/*
 * Shows festival image statuses in a two-column grid above a flexbox row of festival names, and
 * lets the user share, send to WhatsApp, download or crop-and-edit any image. Picking a category
 * calls loadStatuses, which posts a request tagged "festival"; onJsonResult parses the reply and
 * puts a new grid adapter in place. The four image actions go through runImageTask, which keeps
 * the image URL in pendingImageUrl and uses the action code both as the ImageSaveTask mode and as
 * the permission request code. That code comes back through onRequestPermissionsResult and
 * onShareImageReady, and editing continues through the crop screen into onActivityResult.
 */
package kasper.moodbook;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import common.view.ViewUtils;
import com.google.android.gms.ads.AdRequest;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.adapter.FestivalAdapter;
import app.adapter.ImageStatusGridAdapter;
import app.listener.JsonResultCallback;
import app.listener.PositionListener;
import app.listener.StatusCallback;
import app.model.Status;
import app.parse.StatusListParser;
import app.task.ImageSaveTask;
import app.util.AppUtils;
import app.util.JsonRequester;
import app.util.StatusHolder;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class FestivalImageStatusActivity extends AppCompatActivity implements View.OnClickListener, JsonResultCallback, PositionListener, StatusCallback {

    public JsonRequester requester;
    public StatusListParser statusParser;
    public AppUtils helper;

    public RecyclerView statusList, nameList;
    public ImageStatusGridAdapter adapter;
    public FestivalAdapter nameAdapter;
    public Context context;
    public ImageView backButton, settingsButton, logoImage;
    public Intent intent;
    public com.google.android.gms.ads.AdView adView;
    public AdView bannerAd;
    public TextView viewAllText;
    /**
     * Index into StatusHolder.festivalCategories, not a category id; it starts at 1, so that list
     * needs at least two entries before onCreate runs.
     */
    public int selectedCategory = 1;
    /**
     * Set on every image action and read again after the permission dialog, because the permission
     * callback only gets back the request code, not the position.
     */
    private String pendingImageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival_image_status);

        String categoryId = getIntent().getStringExtra("categoryId");
        String categoryName = getIntent().getStringExtra("categoryName");

        context = this;

        requester = new JsonRequester(context, this);
        statusParser = new StatusListParser();
        helper = new AppUtils (context);

        //Custom back button and logo UI
        backButton = findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        logoImage = findViewById(R.id.ivLogo);
        logoImage.setVisibility(View.GONE);

        settingsButton =  findViewById(R.id.ivSettings);
        settingsButton.setOnClickListener(this);

        //Load Banner Ads
        adView = findViewById(R.id.adView);
        AdRequest adRequest = ViewUtils.buildAdRequest();
        adView.loadAd(adRequest);

        AudienceNetworkAds.initialize(this);

        // This second banner is built in code and added to banner_container, alongside the adView
        // banner from the layout.
        bannerAd = new AdView(this, StatusHolder.adPlacementId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        statusList = findViewById(R.id.rvFestivalImageStatusList);
        nameList = findViewById(R.id.rvFestivalNamesList);

        viewAllText = findViewById(R.id.tvViewAll);
        viewAllText.setOnClickListener(this);

        nameAdapter = new FestivalAdapter(context, StatusHolder.festivalCategories);

        LinearLayoutManager lLayout = new LinearLayoutManager(getApplicationContext());
        nameList.setLayoutManager(lLayout);

        // The flexbox manager is set last, so it is the one the name list uses.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        nameList.setLayoutManager(layoutManager);

        nameList.setAdapter(nameAdapter);
        nameList.setNestedScrollingEnabled(false);

        // Marks the name at selectedCategory as selected before the first load, so the highlighted
        // name matches the grid that loads next.
        nameAdapter.setSelectedName(StatusHolder.festivalCategories.get(selectedCategory).categoryName);

        loadStatuses(selectedCategory);
    }

    /**
     * Posts the chosen category's id with type "festival_image"; the reply comes back in
     * onJsonResult under the same "festival" tag. Any failure, including an index outside
     * festivalCategories, is printed and no request is sent. Only page 1 is requested.
     */
    public final void loadStatuses(int category) {
        try {
            JSONObject postObject = new JSONObject();
            postObject.put("category_id",
                    StatusHolder.festivalCategories.get(category).categoryId);
            postObject.put("category_type", "festival_image");

            requester.postJson("festival", "http://status-api.example/moodbook/api/get_all_status.php?page=1",
                    postObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShareClick(int position) {
        // Action codes are 100 download, 200 share, 300 edit and 400 WhatsApp; onShareImageReady
        // tells share and WhatsApp apart by these values.
        runImageTask(position, 200);
    }

    @Override
    public void onWhatsappClick(int position) {
        runImageTask(position, 400);
    }

    @Override
    public void onDownloadClick(int position) {
        runImageTask(position, 100);
    }

    @Override
    public void onEditClick(int position) {
        runImageTask(position, 300);
    }

    /** Runs the image task in this mode on the tapped image, or asks for storage with the mode as request code. */
    private void runImageTask(int position, int mode) {
        // Positions refer to the adapter built by the latest onJsonResult, so they always match
        // the grid on screen.
        pendingImageUrl = adapter.items.get(position).statusUrl;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The action code is the request code, so onRequestPermissionsResult can start the
            // same action once storage is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mode);
        } else {
            new ImageSaveTask(context, this, mode).execute(pendingImageUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts true and is cleared by any denied entry; an empty grantResults array leaves it
        // true, so the task still runs.
        boolean permissionsGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = false;
            }
        }
        if (permissionsGranted) {
            // Reuses the request code as the mode, for example 400 sends the saved image to
            // WhatsApp once permission is given.
            new ImageSaveTask(context, this, requestCode).execute(pendingImageUrl);
        }
    }

    @Override
    public void onSaveFinished(boolean isVisible) {
        Toast.makeText(context, isVisible ? "Image saved with success" : "Error during image saving", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onShareImageReady(boolean success, String filePath, int requestCode) {
        // Only codes 200 and 400 act on success here; any other code, such as 100 or 300, does
        // nothing in this method.
        if (!success) {
            Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
        } else if (requestCode == 200) {
            helper.shareImage(helper.getFileUri(new File(filePath)));
        } else if (requestCode == 400) {
            helper.shareImageWithPackage(helper.getFileUri(new File(filePath)), "com.whatsapp");
        }
    }

    @Override
    public void onEditImageReady(boolean success, String result) {
        if (!success) {
            Toast.makeText(context, "Some error occurred", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Caps the crop output at the screen width less 20dp, and at least 10 pixels; a width
            // of 1040 gives a limit of 1040 on both axes.
            int maxSize = Math.max(10, helper.getWidthMinusDp(this, 20.0f));
            Bundle bundle = new Bundle();
            bundle.putParcelable(UCrop.EXTRA_INPUT_URI, helper.getFileUri(new File(result)));
            bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(helper.createTempImageFile("Temp")));
            bundle.putInt(UCrop.EXTRA_MAX_SIZE_X, maxSize);
            bundle.putInt(UCrop.EXTRA_MAX_SIZE_Y, maxSize);
            // Equal X and Y ratio values make the crop frame square.
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0.5f);
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0.5f);
            // The crop result comes back through onActivityResult with UCrop.REQUEST_CROP.
            startActivityForResult(new Intent(context, UCropActivity.class).putExtras(bundle), UCrop.REQUEST_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled crops and other request codes are ignored; only a successful crop opens the
        // editor.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            intent = new Intent(context, EditImageStatusActivity.class);
            // The cropped file's URI is passed as a string under "uri" for EditImageStatusActivity
            // to read.
            intent.putExtra("uri", resultUri.toString());
            startActivity(intent);
        }
    }

    /**
     * Moves the highlight to the new name and reloads the grid for that index; the old grid stays
     * until the reply arrives.
     */
    public void selectCategory(int selected) {
        selectedCategory = selected;

        nameAdapter.selectedName =
                StatusHolder.festivalCategories.get(selectedCategory).categoryName;
        nameAdapter.notifyDataSetChanged();
        loadStatuses(selectedCategory);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.ivSettings:
                intent = new Intent(context, SettingsActivity.class);
                startActivity(intent);
                break;

            case R.id.tvViewAll:
                intent = new Intent(context, ImageStatusActivity.class);
                // Passes the id, name and type of the currently selected festival to the full list
                // screen.
                intent.putExtra("categoryId",
                        StatusHolder.festivalCategories.get(selectedCategory).categoryId);
                intent.putExtra("categoryName",
                        StatusHolder.festivalCategories.get(selectedCategory).categoryName);
                intent.putExtra("categoryType",
                        StatusHolder.festivalCategories.get(selectedCategory).categoryType);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void onStringResult(String tag, String result) {

    }

    @Override
    public void onJsonResult(String tag, JSONObject result) {
        // A null result is dropped, so the grid keeps its last contents.
        if (result != null) {
            switch (tag) {
                case "festival":
                    ArrayList<Status> statuses = new ArrayList<>();

                    statusParser.parseStatuses("festival_image", result, statuses);

                    // Each cell is half the usable width for the two-column grid; 1040 pixels
                    // gives 520 per cell.
                    int width = (int) (helper.getWidthMinusDp(this, 20.0f)/2.0f);
                    // A new adapter is built on each reply, replacing the one runImageTask reads
                    // from.
                    adapter = new ImageStatusGridAdapter(context, statuses,
                            width, this);

                    LinearLayoutManager linearLayout = new LinearLayoutManager(
                            getApplicationContext());
                    statusList.setLayoutManager(linearLayout);

                    GridLayoutManager gridlayoutManager = new GridLayoutManager(
                            context.getApplicationContext(),2,
                            GridLayoutManager.VERTICAL, false);

                    statusList.setLayoutManager(gridlayoutManager);

                    statusList.setAdapter(adapter);
                    statusList.setNestedScrollingEnabled(false);

                    break;
            }
        }
    }

}
