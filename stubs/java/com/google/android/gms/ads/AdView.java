// Stand-in for Google Mobile Ads' AdView (a banner): the library is not served here, so the
// banner is an empty frame and loading an ad into it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // nothing is fetched, so the banner stays empty
    }
}
