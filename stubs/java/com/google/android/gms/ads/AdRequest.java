// Stand-in for Google Mobile Ads' AdRequest: the library is not served here, so a request is an
// empty value that a banner or an interstitial accepts.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
