// Stand-in for OneSignal's OneSignal (push notifications): the library is not served here, so
// nothing is registered with a push service; the settings are only recorded.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    public static LOG_LEVEL visualLevel = LOG_LEVEL.NONE;
    public static Context appContext;
    public static OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;
    public static boolean unsubscribeWhenDisabled;
    public static boolean initDone;

    public static void setLogLevel(LOG_LEVEL logCat, LOG_LEVEL visual) {
        logCatLevel = logCat;
        visualLevel = visual;
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribe;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribe = set;
            return this;
        }

        /**
         * OneSignal's init reads the app id from the manifest metadata; this stub reads nothing
         * and only copies the builder's settings into the static fields.
         */
        public void init() {
            appContext = context;
            inFocusDisplayOption = displayOption;
            unsubscribeWhenDisabled = unsubscribe;
            initDone = true;
        }
    }
}
