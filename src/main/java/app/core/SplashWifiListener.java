/*
 * Asks the system WifiManager, obtained from the application context, to turn Wi-Fi on, then
 * requests the categories again through the splash activity. The request is made right away,
 * without waiting for a connection.
 */
package app.core;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import kasper.moodbook.SplashActivity;

public class SplashWifiListener implements View.OnClickListener {

    public final SplashActivity activity;

    public SplashWifiListener(SplashActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        SplashActivity.requestCategories(activity);
    }
}
