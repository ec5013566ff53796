package app.core;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import app.util.StatusHolder;
import common.view.ViewUtils;

/**
 * Ad callbacks for the edit screen. Only onAdClosed() does any work; the other callbacks are empty.
 */
public class EditInterstitialAdListener extends AdListener {

    public final EditStatusBaseActivity activity;

    public EditInterstitialAdListener(EditStatusBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdOpened() {
    }

    /**
     * Hides logoOnImageIcon and hands a fresh request to StatusHolder.videoInterstitialAd.
     */
    @Override
    public void onAdClosed() {
        activity.logoOnImageIcon.setVisibility(View.GONE);
        StatusHolder.videoInterstitialAd.loadAd(ViewUtils.buildAdRequest());
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClicked() {
    }
}
