package app.core;

import app.util.StatusHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import common.view.ViewUtils;
import kasper.moodbook.MainActivity;

public class AdLoadListener extends AdListener {
    public AdLoadListener(MainActivity activity) {
        super();
    }

    @Override
    public void onAdClosed() {
        // Each call builds a new request and loads it into interstitialAd.
        InterstitialAd ad = StatusHolder.interstitialAd;
        AdRequest adRequest = ViewUtils.buildAdRequest();
        ad.loadAd(adRequest);
    }
}
