// Stand-in for com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions
// (firebase-ml-common 22.x), which is not served here: the conditions a model download waits for.
package com.google.firebase.ml.common.modeldownload;

public class FirebaseModelDownloadConditions {

    private final boolean wifiRequired;

    private FirebaseModelDownloadConditions(boolean wifiRequired) {
        this.wifiRequired = wifiRequired;
    }

    public static class Builder {

        private boolean wifiRequired;

        public Builder requireWifi() {
            wifiRequired = true;
            return this;
        }

        public FirebaseModelDownloadConditions build() {
            return new FirebaseModelDownloadConditions(wifiRequired);
        }
    }
}
