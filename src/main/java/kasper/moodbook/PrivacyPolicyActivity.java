/*
 * Shows a web page in a WebView, taking its URL and header title from the "WebUrl" and "WebTitle"
 * intent extras. When an extra is missing, it falls back to the privacy policy page and title.
 * Links open inside the same WebView through NoRedirectWebViewClient. The hardware back key walks
 * the WebView history before leaving the screen.
 */
package kasper.moodbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.PrivacyBackClickListener;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public String defaultUrl="https://moodstatus.example/PrivacyPolicy.php";
    public ImageView backButton, settingsButton;
    public TextView titleText;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        webView=findViewById(R.id.wvPrivacyPolicy);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new NoRedirectWebViewClient());
        String url= getIntent().getStringExtra("WebUrl");
        // TextUtils.isEmpty is true for both null and "", so a missing extra falls back to
        // defaultUrl and equalsIgnoreCase is never reached with null.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url) || url.equalsIgnoreCase("")) {
            url = defaultUrl;
        }
        webView.loadUrl(url);

        backButton=findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new PrivacyBackClickListener(PrivacyPolicyActivity.this));

        titleText=findViewById(R.id.tvTextStatusTitle);
        String title=getIntent().getStringExtra("WebTitle");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title) || title.equalsIgnoreCase("")) {
            title="Privacy Policy";
        }
        titleText.setText(title);

        settingsButton=findViewById(R.id.ivSettings);
        settingsButton.setVisibility(View.GONE);
    }

    private class NoRedirectWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false makes the WebView load the link itself instead of handing it to
            // another app.
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once there is no page history left, the key goes to super and the screen closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
