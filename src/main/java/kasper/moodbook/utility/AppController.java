package kasper.moodbook.utility;

import android.app.Application;
import android.text.TextUtils;

import c.a.b.a.l;
import c.a.b.q;
import c.a.b.r;
import c.e.tb;

public class AppController extends Application {  // The application class responsible to be into a singletone mode.


//    VolleyOperation proprties:
    public static final String TAG = "AppController";
    /**
     * This is set in onCreate, so it is null until the application has been created.
     */
    public static AppController instance;
    public r requestQueue;

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(q<T> req, String tag) {
        // An empty or null tag falls back to TAG, so every request carries a tag.
        req.b(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().a(req);
    }

    public r getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = l.a(getApplicationContext());
        }

        return requestQueue;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        tb.a(tb.g_2.VERBOSE, tb.g_2.NONE);


        tb.b_2 builder =   tb.f(this);
        builder.a(tb.j.Notification);
        builder.a(true);
        builder.a();

    }
}
