/*
 * Drives the app in Robolectric much as a device's system would, against a stub API server that
 * starts once when the class loads. launch and launchPast reset permissions, storage and
 * FileProvider state, then start the launcher activity. next and started then poll the shadow
 * activity's queue of started intents, while waitUntil turns the main looper, where network
 * replies arrive. The other helpers act as a person would (clicks, permission answers, bringing
 * list rows into view). post and counter read what the stub server holds, texts collects visible
 * text, and Connections records outgoing addresses.
 */
package kasper.moodbook;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.model.Status;
import stubs.api.StubApiServer;

/** Test helper: drives the app as its host does, against the stub API server. */
public final class AppRun {
    static {
        // Runs once, the first time any helper of the class is used, so the server is up before
        // the app or post() makes its first request.
        StubApiServer.start();
    }

    private AppRun() {
    }

    /** Starts the app from the manifest's launcher entry (AppController is created by Robolectric). */
    public static Activity launch() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // A fresh install: Robolectric keeps permissions granted in earlier tests of the JVM.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The host creates the manifest's content providers at start; Robolectric leaves it to the caller.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // As on a device, the public Pictures folder lies inside external storage (the FileProvider's root).
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // FileProvider keeps the roots it read for the previous test's storage folder.
        try {
            // The cache is a static field reached by reflection; a missing field or refused access
            // fails the test as an AssertionError instead of carrying on with the old roots.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The package manager's launcher intent names the launcher activity explicitly, which
        // start() needs in order to load its class.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Starts the app as a returning person: the first-run notices were seen, and when {@code user} is
     * given, that user signed in before (the app's own preference keys). Returns the screen after Splash.
     */
    public static <T extends Activity> T launchPast(String user, String userId) {
        // Mode 0 is private mode; commit() writes synchronously, so the values are in place when
        // launch() creates the first screen and it reads them.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("moodBookPreference", 0).edit()
                .putBoolean("isFirstTimePrivacyPolicy", false).putBoolean("isFirstTimeOnMain", false)
                .putBoolean("isFirstTimeOnLogin", false);
        // With a null user no sign-in keys are written at all; the notice flags are still set.
        if (user != null) prefs.putString("userName", user).putString("userId", userId);
        prefs.commit();
        return next(launch());
    }

    /** Main, signed in as the stub server's seed user demouser. */
    public static MainActivity main() {
        // The first screen decides from the stored user where to go; a signed-in start must land
        // on Main, and anything else fails here with the screen's name.
        Activity next = launchPast(DEMO_USER, DEMO_USER_ID);
        if (!(next instanceof MainActivity)) {
            throw new AssertionError("signed in, Splash opened " + next.getClass().getSimpleName() + ", not Main");
        }
        return (MainActivity) next;
    }

    /**
     * Seed credentials of the stub server, used by tests to sign in or to compare the stored user
     * id.
     */
    public static final String DEMO_USER = "demouser";
    public static final String DEMO_USER_ID = "5b0c7e0a-1c1e-4c59-9d0e-7a1f2c3d4e01";
    public static final String DEMO_PASSWORD = "Demo@1234";

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must be explicit: its component's class name is loaded and cast unchecked
            // to the caller's type. setup() then runs create, start, postCreate and resume and
            // makes the activity visible, as the host would.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity that {@code from} starts, and starts it as the host would. */
    public static <T extends Activity> T next(Activity from) {
        // A one-element array lets the lambda hand back the intent it polled. Each poll takes an
        // intent off the queue, so implicit intents without a component, such as a permission
        // screen, are dropped for good.
        Intent[] started = new Intent[1];
        // The system's own screens (a permission request) are passed over.
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return start(started[0]);
    }

    /** The next screen the app starts, as an intent; the system's permission screens are passed over. */
    public static Intent started(Activity from) {
        // Unlike next(), implicit intents are returned here; only permission requests are skipped,
        // and each poll consumes what it reads.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction()));
        return next[0];
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is 20 s of wall time. Each round advances looper time by 50 ms, checks,
        // then sleeps 20 ms of real time so other threads (the stub server, loaders) can post
        // results. A condition that is already true returns after one round, so waitUntil(() ->
        // true) just runs the looper for 50 ms.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void click(View view) {
        // Runs the view's click listener, then idle() runs the main-looper tasks already due, so
        // their effects are visible when click returns; delayed tasks are left waiting.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes storage back, as a person who turns it off in the settings does. */
    public static void refuseStorage() {
        // Only write storage is taken back; read storage and camera keep whatever state they have.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the activity's last permission request as a person who allows it. */
    public static void grant(Activity activity) {
        // Needs a request the activity has made. All of that request's permissions are granted in
        // the shadow application, then reported back to the activity.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted.
        int[] results = new int[request.requestedPermissions.length];
        // The system's answer ends the request; without that, the activity's next request is answered at once, empty.
        org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // Called directly, as the system's callback would be; the looper is then drained for
        // whatever the handler posts.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes an app such as WhatsApp (com.whatsapp) installed, taking shared texts and files. */
    public static void install(String pkg) {
        // The share activity is named after the package plus .Share. The filter takes ACTION_SEND
        // in the default category with any MIME type, so a share intent resolved through the
        // package manager lists this activity.
        ComponentName share = new ComponentName(pkg, pkg + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(share);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    /** The row view at this position, scrolled to; a list the window does not lay out is laid out at screen size. */
    public static View row(RecyclerView list, int position) {
        // Scrolls first, then runs the looper so the RecyclerView can lay out the row it scrolled
        // to.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // No holder means the list has not been laid out, for instance when its window has no
        // size. An exact 1080 by 1920 measure and layout then creates the rows.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        // Waits up to waitUntil's timeout for the holder; the lookup is repeated afterwards
        // because the lambda does not keep its result.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Posts a JSON body (a JSONObject or JSON text) straight to the stub API, which routes by the file name
     * ({@code api}, e.g. "get_all_status.php?page=2"); returns its reply, an error reply too.
     */
    public static JSONObject post(String api, Object body) {
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL("http://statusapp.example/moodbook/api/" + api).openConnection();
            // Sending output makes the request a POST that carries the body's toString(), so a
            // JSONObject and JSON text are sent alike.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Codes of 400 and above are read from the error stream, so an error reply comes back
            // as JSON instead of as an exception. Any failure, including a reply that is not JSON,
            // becomes an AssertionError.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A counter (e.g. "total_views") of the status as the stub server holds it now. */
    public static long counter(Status status, String name) {
        // Walks the pages of the status's category from 1 upward until the status turns up; a
        // missing or empty data array means the pages ran out. A status on page 2, for example,
        // costs two posts.
        for (int page = 1; ; page++) {
            JSONArray data = post("get_all_status.php?page=" + page, "{\"category_id\":" + status.categoryId + "}")
                    .optJSONArray("data");
            if (data == null || data.length() == 0) throw new AssertionError("status " + status.statusId + " not on the server");
            for (int i = 0; i < data.length(); i++) {
                JSONObject stored = data.optJSONObject(i);
                if (stored.optLong("status_id") == status.statusId) {
                    // A matching status without the named field fails rather than reading as 0,
                    // which optLong would return.
                    if (!stored.has(name)) throw new AssertionError("no " + name + " on status " + status.statusId);
                    return stored.optLong(name);
                }
            }
        }
    }

    public static Dialog dialog() {
        // The latest dialog Robolectric saw shown, or null if none was; it may already be closed,
        // so callers check isShowing().
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a person sees in a view tree, one per line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is invisible or gone hides its whole subtree: its children are not visited.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only non-empty texts are taken, in depth-first child order, one per line; buttons and
        // edit fields count too, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Notes the addresses the app connects to (the JVM asks its proxy selector for each one) until closed. */
    static final class Connections extends ProxySelector implements AutoCloseable {
        /**
         * A copy-on-write list, so additions from connection threads and reads from the test can
         * overlap.
         */
        final List<String> seen = new CopyOnWriteArrayList<>();
        /**
         * Field initialisers run before the constructor body, so this holds the default that was
         * in place before this selector replaced it; close() puts it back.
         */
        private final ProxySelector system = ProxySelector.getDefault();

        Connections() {
            // Installed on construction; used in try-with-resources, it restores the JVM default
            // even when the test fails.
            ProxySelector.setDefault(this);
        }

        @Override
        public List<Proxy> select(URI uri) {
            // Every URI the JVM asks about is recorded in full and connected directly, without a
            // proxy.
            seen.add(uri.toString());
            return List.of(Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }

        @Override
        public void close() {
            ProxySelector.setDefault(system);
        }
    }
}
