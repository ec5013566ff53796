package app.core;

import app.util.StatusHolder;
import com.google.android.gms.ads.AdListener;
import common.view.ViewUtils;
import kasper.moodbook.MainActivity;

public class AdLoadListener extends AdListener {
    public AdLoadListener(MainActivity activity) {
        super();
    }

    @Override
    public void onAdClosed() {
        // Each call builds a new request and loads it into interstitialAd.
        StatusHolder.interstitialAd.loadAd(ViewUtils.buildAdRequest());
    }
}
