/*
 * On startup, the Application stores itself as a static singleton, initialises OneSignal push and
 * arms the reminder alarm, which replaces any earlier one. It also lazily builds a single Volley
 * queue that callers share through getInstance.
 */
package kasper.moodbook.utility;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;

import kasper.moodbook.reciever.AlarmReceiver;

public class AppController extends Application {  // The application class responsible to be into a singletone mode.


//    VolleyOperation proprties:
    public static final String TAG = "AppController";
    public static AppController instance;
    public RequestQueue requestQueue;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every queued request carries a tag that can be
        // used to cancel it.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context so the queue never holds an activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);


        OneSignal.Builder builder =   OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();

        // arms the daily reminder
        AlarmReceiver.setAlarm(this);
    }
}
