/*
 * Shows the splash screen, fills the shared category lists in StatusHolder, and then opens either
 * the login screen or the main screen. On a first run a permissions notice dialog is shown and
 * loading waits for onRequestPermissionsResult; on later runs loadCachedCategories starts right
 * away. That method either replays the category JSON cached in preferences or calls
 * fetchCategories. Server replies reach onJsonResult, which stores the response and a timestamp
 * before passing it to handleCategoriesResponse. requestStartTime is set on both paths so that the
 * screen stays up for at least two seconds.
 */
package kasper.moodbook;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.core.SplashPermissionListener;
import app.core.SplashRunnable;
import app.core.SplashWifiListener;
import app.listener.JsonResultCallback;
import app.parse.CategoryParser;
import app.util.AppUtils;
import app.util.JsonRequester;
import app.util.StatusHolder;

import java.util.Collections;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements JsonResultCallback {

    public LinearLayout noInternetLayout;
    public TextView retryText;
    public AppUtils networkHelper;
    public SharedPreferences preferences;
    /**
     * Stays true until a server response has been cached, and while true it forces a network
     * fetch.
     */
    public boolean isFirstTime;
    public int storagePermissionRequestCode = 300;
    public JsonRequester apiClient;
    /**
     * Wall-clock time at which loading began; handleCategoriesResponse works out the remaining
     * splash delay from it.
     */
    public long requestStartTime;
    /**
     * Stays true until a permission result arrives, and decides whether the notice dialog is shown
     * at all.
     */
    public boolean isFirstTimePrivacyPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        networkHelper = new AppUtils(this);
        apiClient = new JsonRequester(this, this);
        noInternetLayout = findViewById(R.id.llNoInternet);
        retryText = findViewById(R.id.tvRetryInternet);
        retryText.setOnClickListener(new SplashWifiListener(this));
        preferences = getSharedPreferences("moodBookPreference", MODE_PRIVATE);
        isFirstTime = preferences.getBoolean("isFirstTime", true);
        isFirstTimePrivacyPolicy = preferences.getBoolean("isFirstTimePrivacyPolicy", true);
        // On this branch nothing is loaded yet; categories load only once
        // onRequestPermissionsResult runs.
        if (isFirstTimePrivacyPolicy) {
            Rect displayRectangle = new Rect();
            Window window = this.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            LayoutInflater inflater = LayoutInflater.from(this);
            final View view = inflater.inflate(R.layout.exit_dialog, null);
            // The dialog content is given a minimum width of 90% of the visible frame, so a 720 px
            // wide frame gives 648 px.
            view.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
            AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this, R.style.AlertDialogStyle);
            builder.setTitle("Permissions");
            String permission = getResources().getString(R.string.permissions);
            builder.setMessage(permission);
            builder.setView(view);
            final AlertDialog dialog = builder.create();

            dialog.show();
            TextView yes = view.findViewById(R.id.tvExitYes);
            yes.setText("OK");
            yes.setTextColor(getResources().getColor(R.color.orange_theme_color));
            TextView no = view.findViewById(R.id.tvExitNo);
            // The reused layout has a No choice, which is hidden here so that OK is the only
            // button.
            no.setVisibility(View.GONE);
            yes.setOnClickListener(new SplashPermissionListener(this, dialog));
        } else {
            loadCachedCategories();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The flag is cleared whatever the request code or grant results are, so the notice
        // appears only once.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstTimePrivacyPolicy", false);
        editor.commit();
        loadCachedCategories();
    }

    /**
     * Uses the cached response only when a fetch has happened before and lastUpdate holds a time;
     * in every other case it goes to the network.
     */
    public final void loadCachedCategories() {
        if (isFirstTime) {
            fetchCategories();
        } else {
            String storedTime = preferences.getString("lastUpdate", "");
            if (storedTime != null && storedTime != "" && !storedTime.isEmpty()) {
                // For example, one week is 604,800,000 ms, so a response stored at time T is
                // reused while the current time is at most T + 604,800,000 and refetched after
                // that.
                long lastTime = Long.parseLong(storedTime);
                // The cached categories are used for one week.
                boolean shouldContinue = lastTime + DateUtils.WEEK_IN_MILLIS >= System.currentTimeMillis();

                if (shouldContinue) {
                    String cachedResponse = preferences.getString("categoryResponse", "");
                    // The timer is reset here as well, so a load from the cache still keeps the
                    // two-second minimum.
                    requestStartTime = System.currentTimeMillis();
                    try {
                        // If the cached string does not parse, the exception is only logged and
                        // the splash does not move on.
                        handleCategoriesResponse(new JSONObject(cachedResponse));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    fetchCategories();
                }
            } else {
                fetchCategories();
            }
        }
    }

    public final void fetchCategories() {
        // With no network the retry layout is shown and no request is sent; retryText was wired to
        // SplashWifiListener in onCreate.
        if (networkHelper.isNetworkAvailable()) {
            noInternetLayout.setVisibility(View.GONE);
            requestStartTime = System.currentTimeMillis();
            // The reply comes back through onJsonResult or onStringResult under this tag.
            apiClient.postJson("getAllStatusCategories", "http://statusapp.example/moodbook/api/get_categories.php", null);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void handleCategoriesResponse(JSONObject response) {
        try {
            // The shared static lists are emptied before parsing so that entries from an earlier
            // load are not kept.
            StatusHolder.textCategories.clear();
            StatusHolder.imageCategories.clear();
            StatusHolder.videoCategories.clear();
            StatusHolder.festivalCategories.clear();
            new CategoryParser().parseCategories(response);
            // After parsing, the festival list is put in reverse order.
            Collections.reverse(StatusHolder.festivalCategories);

            // The splash screen stays for at least two seconds.
            long elapsedTime = System.currentTimeMillis() - requestStartTime;
            // For example, 500 ms elapsed gives a delay of 1500 ms, and 2500 ms elapsed opens the
            // next screen at once. Exactly 2000 ms posts a zero delay.
            if (elapsedTime > 2000) {
                openNextScreen();
            } else {
                long delay = 2000 - elapsedTime;
                new Handler().postDelayed(new SplashRunnable(this), delay);
            }
        } catch (Exception e) {
            // Any exception during parsing shows a toast, and no navigation happens.
            Toast.makeText(networkHelper.context, "Some error occurred", Toast.LENGTH_LONG).show();
        }
    }

    // Accessors used by the listener and runnable classes.
    public static int getStoragePermissionRequestCode(SplashActivity activity) {
        return activity.storagePermissionRequestCode;
    }

    public static void requestCategories(SplashActivity activity) {
        activity.fetchCategories();
    }

    public static void showNextScreen(SplashActivity activity) {
        activity.openNextScreen();
    }

    @Override
    public void onJsonResult(String tag, JSONObject response) {
        // The switch picks a case by the tag's hash, and equals then confirms it, so only the
        // categories request is acted on.
        switch (tag.hashCode()) {
            case -400989127:
                if (tag.equals("getAllStatusCategories")) {
                    // The raw response and the fetch time are stored before parsing, and
                    // isFirstTime is cleared so that later launches may use the cache for a week.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("categoryResponse", response.toString());
                    editor.putString("lastUpdate", String.valueOf(System.currentTimeMillis()));
                    editor.putBoolean("isFirstTime", false);
                    editor.commit();
                    handleCategoriesResponse(response);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onStringResult(String tag, String response) {
        switch (tag.hashCode()) {
            case -400989127:
                // A string result for the categories request counts as a failure: a toast is shown
                // and the splash stays on screen.
                if (tag.equals("getAllStatusCategories")) {
                    Toast.makeText(networkHelper.context, "Some error occurred", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void openNextScreen() {
        Intent intent;
        // A missing userName sends the user to LoginActivity, and any stored value goes to
        // MainActivity. finish() removes the splash from the back stack.
        String username = preferences.getString("userName", null);

        if (username == null) {
            intent = new Intent(SplashActivity.this, LoginActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
