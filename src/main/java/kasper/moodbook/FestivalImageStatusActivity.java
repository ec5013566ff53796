package kasper.moodbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import common.view.ViewUtils;
import com.google.android.gms.ads.AdRequest;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.flexbox.FlexboxLayoutManager;

import app.adapter.FestivalAdapter;
import app.adapter.ImageStatusAdapter2;
import app.listener.JsonResultCallback;
import app.listener.PositionListener;
import app.model.Status;
import app.parse.VideoListParser;
import app.util.AppUtils;
import app.util.JsonRequester;
import app.util.StatusHolder;

import java.util.ArrayList;

import org.json.JSONObject;

public class FestivalImageStatusActivity extends AppCompatActivity implements View.OnClickListener, JsonResultCallback, PositionListener {

    public JsonRequester requester;
    public VideoListParser jsonParser;
    public AppUtils helper;

    public RecyclerView statusList, nameList;
    public ImageStatusAdapter2 adapter;
    public FestivalAdapter nameAdapter;
    public Context context;
    public ImageView backButton, settingsButton, logoImage;
    public Intent intent;
    public com.google.android.gms.ads.AdView adView;
    public AdView bannerAd;
    public TextView viewAllText;
    public int selectedCategory = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival_image_status);

        String categoryId = getIntent().getStringExtra("categoryId");
        String categoryName = getIntent().getStringExtra("categoryName");

        context = this;

        requester = new JsonRequester(context, this);
        jsonParser = new VideoListParser();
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

        bannerAd = new AdView(this, StatusHolder.adPlacementId, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

        statusList = findViewById(R.id.rvFestivalImageStatusList);
        nameList = findViewById(R.id.rvFestivalNamesList);

        viewAllText = findViewById(R.id.tvViewAll);
        viewAllText.setOnClickListener(this);

        nameAdapter = new FestivalAdapter(context, StatusHolder.savedImageStatuses);

        LinearLayoutManager lLayout = new LinearLayoutManager(getApplicationContext());
        nameList.setLayoutManager(lLayout);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        nameList.setLayoutManager(layoutManager);

        nameList.setAdapter(nameAdapter);
        nameList.setNestedScrollingEnabled(false);

        nameAdapter.setSelectedName(StatusHolder.savedImageStatuses.get(selectedCategory).url);

        loadStatuses(selectedCategory);
    }

    public final void loadStatuses(int category) {
        try {
            JSONObject postObject = new JSONObject();
            postObject.put("category_id",
                    StatusHolder.savedImageStatuses.get(category).title);
            postObject.put("category_type", "festival_image");

            requester.postJson("festival", "http://status-api.example/moodbook/api/get_all_status.php?page=1",
                    postObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPositionSelected(int position) {

    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onPositionRemoved(int position) {

    }

    @Override
    public void onPositionReset(int position) {

    }

    public void selectCategory(int selected) {
        selectedCategory = selected;

        nameAdapter.selectedName =
                StatusHolder.savedImageStatuses.get(selectedCategory).url;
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
                intent.putExtra("categoryId",
                        StatusHolder.savedImageStatuses.get(selectedCategory).title);
                intent.putExtra("categoryName",
                        StatusHolder.savedImageStatuses.get(selectedCategory).url);
                intent.putExtra("categoryType",
                        StatusHolder.savedImageStatuses.get(selectedCategory).subtitle);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void onStringResult(String name, String result) {

    }

    @Override
    public void onJsonResult(String name, JSONObject result) {
        if (result != null) {
            switch (name) {
                case "festival":
                    ArrayList<Status> statuses = new ArrayList<>();

                    jsonParser.parseVideos("festival_image", result, statuses);

                    int width = (int) (helper.getWidthMinusDp(this, 20.0f)/2.0f);
                    adapter = new ImageStatusAdapter2(context, statuses,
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
