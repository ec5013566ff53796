/*
 * Hosts the app's main tabbed screen. It shows one fragment at a time in frameLayout, starting
 * with the latest-status list, and swaps fragments when a tab label is tapped, recoloring the tabs
 * through highlightTab. On create it builds two interstitial ads and stores them in static
 * StatusHolder fields for other screens, and it shows the tips dialog once, guarded by a
 * preference flag. Back presses open an exit confirmation. Resuming with an empty StatusHolder
 * category list restarts SplashActivity. A successful UCrop result is forwarded to
 * EditImageStatusActivity.
 */
package kasper.moodbook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.core.AdLoadListener;
import app.core.MainDismissFinishListener;
import app.core.MainDismissListener;
import app.status.fragment.FavoritesFragment;
import app.status.fragment.LatestStatusFragment;
import app.status.fragment.StatusPagerFragment;
import app.status.fragment.TrendingFragment;
import app.util.AppUtils;
import app.util.StatusHolder;
import com.yalantis.ucrop.UCrop;

/**
 * Registered as the click listener for its own tab labels and header icons, so every tap is routed
 * through onClick below.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public Context context;

    public TextView categoriesTab;
    public TextView latestTab;
    public TextView trendingTab;
    public TextView favoriteTab;

    /**
     * Holds the fragment last placed in frameLayout; each tab switch assigns a fresh instance
     * rather than reusing an old one.
     */
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    /**
     * Reassigned in every onClick, because a transaction can't be reused after commit.
     */
    public FragmentTransaction fragmentTransaction;

    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        categoriesTab = findViewById(R.id.tvCategories);
        categoriesTab.setOnClickListener(this);

        latestTab = findViewById(R.id.tvLatest);
        latestTab.setOnClickListener(this);

        trendingTab = findViewById(R.id.tvTrending);
        trendingTab.setOnClickListener(this);

        // With the trending tab hidden, the TRENDING branch in onClick can't be reached by tapping
        // until the tab is made visible again.
        trendingTab.setVisibility(View.GONE);

        favoriteTab = findViewById(R.id.tvFavorite);
        favoriteTab.setOnClickListener(this);

        ImageView settingsButton = findViewById(R.id.ivSettings);
        settingsButton.setOnClickListener(this);

        ImageView tipsButton = findViewById(R.id.ivTips);
        tipsButton.setOnClickListener(this);
        tipsButton.setVisibility(View.VISIBLE);

        context = this;
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The "LATEST" tag matches the tag onClick looks up, so tapping Latest straight after
        // launch finds this fragment already added and does nothing.
        currentFragment = new LatestStatusFragment();
        fragmentTransaction.add(R.id.frameLayout, currentFragment, "LATEST");
        fragmentTransaction.commit();
        highlightTab(1);

        // The plain interstitial gets an AdLoadListener bound to this activity, while the video
        // one below has no listener attached here.
        StatusHolder.interstitialAd = new InterstitialAd(MainActivity.this);
        StatusHolder.interstitialAd.setAdUnitId(getString(R.string.interstitialAd));
        StatusHolder.interstitialAd.loadAd(new AdRequest.Builder().build());
        StatusHolder.interstitialAd.setAdListener(new AdLoadListener(this));

        StatusHolder.videoInterstitialAd = new InterstitialAd(MainActivity.this);
        StatusHolder.videoInterstitialAd.setAdUnitId(getString(R.string.interstitialVideoAd));
        StatusHolder.videoInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The same preference file is read by MyProfileActivity. The flag defaults to true, so
        // tips appear on first launch, and showTips writes false so they don't appear again.
        prefs = getSharedPreferences("moodBookPreference", MODE_PRIVATE);
        boolean firstTime = prefs.getBoolean("isFirstTimeOnMain", true);
        if (firstTime) {
            showTips();
        }
    }

    /**
     * Resets all four tabs to dark blue text and their plain icon, then gives the chosen tab its
     * selected icon and orange text: 0 categories, 1 latest, 2 trending, 3 favorite. Any other
     * value leaves every tab unselected because tvSelected stays null.
     */
    public final void highlightTab(int item) {

        categoriesTab.setTextColor(getResources().getColor(R.color.theme_dark_blue));
        categoriesTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.baseline_category_white_24), null, null, null);

        latestTab.setTextColor(getResources().getColor(R.color.theme_dark_blue));
        latestTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.baseline_new_releases_white_24), null, null, null);

        trendingTab.setTextColor(getResources().getColor(R.color.theme_dark_blue));
        trendingTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.baseline_trending_up_white_24), null, null, null);

        favoriteTab.setTextColor(getResources().getColor(R.color.theme_dark_blue));
        favoriteTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.baseline_favorite_white_24), null, null, null);

        TextView tvSelected = null;

        switch (item) {
            case 0:
                categoriesTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.baseline_category_white_24_selected), null, null, null);
                tvSelected = categoriesTab;
                break;
            case 1:
                latestTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.baseline_new_releases_white_24_selected), null, null, null);
                tvSelected = latestTab;
                break;
            case 2:
                trendingTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.baseline_trending_up_white_24_selected), null, null, null);
                tvSelected = trendingTab;
                break;
            case 3:
                favoriteTab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.baseline_favorite_white_24_selected), null, null, null);
                tvSelected = favoriteTab;
                break;
        }

        if (tvSelected != null) {
            tvSelected.setTextColor(getResources().getColor(R.color.orange_theme_color));
        }
    }

    /**
     * Clears the first-time flag with a synchronous commit before showing the dialog, so opening
     * tips from the header icon also counts; repeat calls just rewrite false.
     */
    public final void showTips() {

        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("isFirstTimeOnMain", false);
        prefsEditor.commit();

        AppUtils appUtils = new AppUtils(context);
        appUtils.showInfoDialog(getWindow(), "Tips", context.getResources().getString(R.string.tipsFirstTimeMain));
    }

    @Override
    public void onClick(View view) {

        // A tab tap looks up its fragment by tag and returns early if that fragment is already
        // added, so tapping the current tab neither rebuilds it nor re-highlights. Otherwise it
        // highlights the tab, creates a new fragment and replaces the frame content.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // Stays empty only on paths that return before the replace below.
        String tagName = "";

        switch (view.getId()) {
            case R.id.tvCategories:
                StatusPagerFragment statusPagerFragment = (StatusPagerFragment) getSupportFragmentManager().findFragmentByTag("CATEGORIES");
                if (statusPagerFragment == null || !statusPagerFragment.isAdded()) {

                    highlightTab(0);
                    tagName = "CATEGORIES";
                    currentFragment = new StatusPagerFragment();
                } else {
                    return;
                }
                break;
            case R.id.tvLatest:
                LatestStatusFragment latestStatusFragment = (LatestStatusFragment) getSupportFragmentManager().findFragmentByTag("LATEST");
                if (latestStatusFragment == null || !latestStatusFragment.isAdded()) {

                    highlightTab(1);
                    tagName = "LATEST";
                    currentFragment = new LatestStatusFragment();
                } else {
                    return;
                }
                break;
            case R.id.tvTrending:
                TrendingFragment trendingFragment = (TrendingFragment) getSupportFragmentManager().findFragmentByTag("TRENDING");
                if (trendingFragment == null || !trendingFragment.isAdded()) {

                    highlightTab(2);
                    tagName = "TRENDING";
                    currentFragment = new TrendingFragment();
                } else {
                    return;
                }
                break;
            case R.id.tvFavorite:
                FavoritesFragment favoritesFragment = (FavoritesFragment) getSupportFragmentManager().findFragmentByTag("FAVORITE");
                if (favoritesFragment == null || !favoritesFragment.isAdded()) {

                    highlightTab(3);
                    tagName = "FAVORITE";
                    currentFragment = new FavoritesFragment();
                } else {
                    return;
                }
                break;
            // Tips and settings return before the replace, so the transaction begun above is never
            // committed on these paths.
            case R.id.ivTips:
                showTips();
                return;
            case R.id.ivSettings:
                Intent settingsIntent = new Intent(context, SettingsActivity.class);
                startActivity(settingsIntent);
                return;
            default:
                return;
        }

        // Replace removes whatever sits in frameLayout and adds the new fragment under tagName,
        // which lets the next findFragmentByTag recognise it as added.
        fragmentTransaction.replace(R.id.frameLayout, currentFragment, tagName);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);
        // Makes the dialog at least 90% of the visible frame width; for a 1080 px frame that is
        // (int)(1080 × 0.9) = 972 px.
        dialogView.setMinimumWidth((int) (displayRectangle.width() * 0.9f));

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        alertDialogBuilder.setTitle("Exit");
        alertDialogBuilder.setMessage("Do you really want to exit?");
        alertDialogBuilder.setView(dialogView);
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        // The buttons belong to the inflated dialogView, so they can be found and wired after
        // show().
        TextView ok = dialogView.findViewById(R.id.tvExitYes);
        TextView cancel = dialogView.findViewById(R.id.tvExitNo);

        ok.setOnClickListener(new MainDismissFinishListener(this, dialog));
        cancel.setOnClickListener(new MainDismissListener(this, dialog));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (StatusHolder.textCategories.size() == 0 || StatusHolder.imageCategories.size() == 0 || StatusHolder.videoCategories.size() == 0) {

            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {

            Intent intent = new Intent(context, EditImageStatusActivity.class);
            if (data != null) {
                final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                intent.putExtra("uri", resultUri.toString());
            } else {
                intent.putExtra("uri", "");
            }
            startActivity(intent);

        }
    }
}
