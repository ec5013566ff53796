/*
 * Robolectric tests open the main screen's Latest, Trending and Favorites fragments and check that
 * each one lists the statuses the stub server returns for the same request. They then tap every
 * row action and check what it produces: the started intent, a toast, a saved file, a database row
 * or a server counter that goes up. The `main` field is set by `openLatest` or `AppRun.main` at
 * the start of each test, and `tap`, `checkCrop` and `checkTextRow` read it, so a test must open
 * the screen before it calls them. Storage permission is either granted up front or refused and
 * then granted, which checks that the action that asked for it carries on by itself once allowed.
 */
package kasper.moodbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.db.StatusDatabase;
import app.model.Status;
import app.status.fragment.FavoritesFragment;
import app.status.fragment.LatestStatusFragment;
import app.status.fragment.TrendingFragment;
import kasper.moodbook.utility.AppController;

@RunWith(RobolectricTestRunner.class)
public class LatestFavoritesTest {

    /**
     * The activity under test; it is null until a test opens the screen, and each test replaces it
     * with a fresh one.
     */
    private MainActivity main;

    @Before
    public void freshLatestListsAndShareApps() throws Exception {
        // Static lists the app fills once per process.
        LatestStatusFragment.imageStatuses.clear();
        LatestStatusFragment.textStatuses.clear();
        LatestStatusFragment.videoStatuses.clear();
        // Registers the three packages the share buttons target, whose names the share checks
        // below expect as intent packages.
        for (String app : new String[] {"com.whatsapp", "com.instagram.android", "com.facebook.katana"}) {
            AppRun.install(app);
        }
    }

    @Test
    public void latestTabListsImagesTextsAndVideosWithTheirRowActions() throws Exception {
        LatestStatusFragment latest = openLatest();
        // Compared as sets of ids, so the server's order and any repeated id do not matter.
        assertEquals(ids("get_latest_status.php", "image"), ids(LatestStatusFragment.imageStatuses));
        assertEquals(ids("get_latest_status.php", "text"), ids(LatestStatusFragment.textStatuses));
        assertEquals(ids("get_latest_status.php", "video"), ids(LatestStatusFragment.videoStatuses));
        RecyclerView[] lists = {latest.textRecyclerView, latest.imageRecyclerView, latest.videoRecyclerView};
        // The lists are ordered text, image, video, so index 1 means the image list is the one
        // shown first.
        assertShown(lists, 1);
        TextView[] tabs = {latest.textTab, latest.imageTab, latest.videoTab};
        // Tab i must reveal list i and hide the other two, so every tab is checked in turn, ending
        // on Videos.
        for (int i = 0; i < 3; i++) {
            AppRun.click(tabs[i]);
            assertShown(lists, i);
        }

        AppRun.click(latest.textTab);
        Status text = LatestStatusFragment.textStatuses.get(0);
        checkTextRow(AppRun.row(latest.textRecyclerView, 0), text, false);
        // The counter is read before the tap so the wait below can look for exactly one more
        // download, for example 7 before and 8 after.
        long downloads = AppRun.counter(text, "total_downloads");
        AppRun.click(AppRun.row(latest.textRecyclerView, 0).findViewById(R.id.ivDownloadStatus));
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        // The saved text must be the first row of the app's database, which holds nothing saved
        // before this tap.
        assertEquals(text.statusText, new StatusDatabase(main).getAllStatuses().get(0).statusText);
        // The server counter is updated by a request that runs after the toast, so it is polled
        // rather than read once.
        AppRun.waitUntil(() -> AppRun.counter(text, "total_downloads") == downloads + 1);

        AppRun.click(latest.imageTab);
        Status image = LatestStatusFragment.imageStatuses.get(0);
        View imageRow = AppRun.row(latest.imageRecyclerView, 0);
        // Tapping the tile starts a screen that carries the whole status under the extra "Bean";
        // only its id is compared.
        assertEquals(image.statusId, ((Status) tap(imageRow.findViewById(R.id.rlImageCategory)).getSerializableExtra("Bean")).statusId);
        AppRun.click(imageRow.findViewById(R.id.ivEdit));
        // While the permission request is pending the progress layout stays visible, and the grant
        // must hide it.
        assertEquals(View.VISIBLE, latest.progressLayout.getVisibility());
        assertTrue(shadowOf(main).getLastRequestedPermission().requestCode > 0xffff);
        AppRun.grant(main);
        assertEquals(View.GONE, latest.progressLayout.getVisibility());
        // After the grant the crop screen starts with no further tap, hence `tap(null)`; its input
        // file is written to the Temp folder.
        checkCrop(tap(null), "Temp");
        assertShared(tap(imageRow.findViewById(R.id.ivShare)), null, "image/*");
        assertShared(tap(imageRow.findViewById(R.id.ivWhatsapp)), "com.whatsapp", "image/*");
        long imageDownloads = AppRun.counter(image, "total_downloads");
        // storage refused again: each action that asks runs itself after the grant
        AppRun.refuseStorage();
        // The toast is cleared so the wait cannot be satisfied by an earlier "Saved with success".
        ShadowToast.reset();
        AppRun.click(imageRow.findViewById(R.id.ivDownload));
        AppRun.grant(main);
        AppRun.waitUntil(() -> "Saved with success".equals(ShadowToast.getTextOfLatestToast()));
        // The file name comes from the status URL, e.g. `…/sunrise.jpg` becomes
        // Pictures/MoodBook/ImageStatus/sunrise.jpg.
        assertTrue(saved("ImageStatus", image.statusUrl, ".jpg").isFile());
        AppRun.waitUntil(() -> AppRun.counter(image, "total_downloads") == imageDownloads + 1);

        AppRun.click(latest.videoTab);
        // Row 1 is used here so that row 2, whose counters are checked after sharing, has not yet
        // been downloaded in this test.
        Status video = LatestStatusFragment.videoStatuses.get(1);
        View videoRow = AppRun.row(latest.videoRecyclerView, 1);
        assertEquals(video.statusId, ((Status) tap(videoRow.findViewById(R.id.rlImageCategory)).getSerializableExtra("Bean")).statusId);
        long videoDownloads = AppRun.counter(video, "total_downloads");
        AppRun.refuseStorage();
        ShadowToast.reset();
        AppRun.click(videoRow.findViewById(R.id.ivDownload));
        AppRun.grant(main);
        AppRun.waitUntil(() -> "Saved with success".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved("VideoStatus", video.videoUrl, ".mp4").isFile());
        AppRun.waitUntil(() -> AppRun.counter(video, "total_downloads") == videoDownloads + 1);

        Status shared = LatestStatusFragment.videoStatuses.get(2);
        // Both counters are captured because sharing a video must raise views and downloads by one
        // each, e.g. 10/3 becoming 11/4.
        long views = AppRun.counter(shared, "total_views"), sharedDownloads = AppRun.counter(shared, "total_downloads");
        checkVideoShares(AppRun.row(latest.videoRecyclerView, 2));
        AppRun.waitUntil(() -> AppRun.counter(shared, "total_views") == views + 1
                && AppRun.counter(shared, "total_downloads") == sharedDownloads + 1);
    }

    @Test
    public void trendingFragmentListsTheMostUsedStatusesWithTheirRowActions() throws Exception {
        main = AppRun.main();
        AppRun.click(main.trendingTab);
        TrendingFragment trending = (TrendingFragment) main.getSupportFragmentManager().findFragmentByTag("TRENDING");
        // The video list is waited for before the three lists are compared.
        AppRun.waitUntil(() -> trending.videoStatuses.size() > 0);
        assertEquals(ids("get_trending_status.php", "text"), ids(trending.textStatuses));
        assertEquals(ids("get_trending_status.php", "image"), ids(trending.imageStatuses));
        assertEquals(ids("get_trending_status.php", "video"), ids(trending.videoStatuses));
        RecyclerView[] lists = {trending.textList, trending.imageList, trending.videoList};
        assertShown(lists, 0);
        TextView[] tabs = {trending.textTab, trending.imageTab, trending.videoTab};
        // The loop goes backwards, from Videos to Text, so every tap changes the visible list and
        // the fragment ends on Text for the download below.
        for (int i = 2; i >= 0; i--) {
            AppRun.click(tabs[i]);
            assertShown(lists, i);
        }

        Status text = trending.textStatuses.get(0);
        long downloads = AppRun.counter(text, "total_downloads");
        AppRun.click(AppRun.row(trending.textList, 0).findViewById(R.id.ivDownloadStatus));
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        AppRun.waitUntil(() -> AppRun.counter(text, "total_downloads") == downloads + 1);

        AppRun.click(trending.imageTab);
        View imageRow = AppRun.row(trending.imageList, 0);
        // Storage is not granted yet in this test, so Edit asks for it; the grant then hides the
        // progress layout and starts the crop.
        AppRun.click(imageRow.findViewById(R.id.ivEdit));
        AppRun.grant(main);
        assertEquals(View.GONE, trending.progressLayout.getVisibility());
        checkCrop(tap(null), "Temp");
        AppRun.refuseStorage();
        // After the refusal, WhatsApp asks again, and the share intent is started only by the
        // grant, hence `tap(null)`.
        AppRun.click(imageRow.findViewById(R.id.ivWhatsapp));
        AppRun.grant(main);
        assertShared(tap(null), "com.whatsapp", "image/*");

        AppRun.click(trending.videoTab);
        Status video = trending.videoStatuses.get(1);
        long videoDownloads = AppRun.counter(video, "total_downloads");
        // Storage is already granted by now, so the download runs at once; its end is marked by
        // the progress layout hiding.
        AppRun.click(AppRun.row(trending.videoList, 1).findViewById(R.id.ivDownload));
        AppRun.waitUntil(() -> trending.progressLayout.getVisibility() == View.GONE);
        assertEquals("Saved with success", ShadowToast.getTextOfLatestToast());
        AppRun.waitUntil(() -> AppRun.counter(video, "total_downloads") == videoDownloads + 1);
        assertShared(tap(AppRun.row(trending.videoList, 1).findViewById(R.id.ivWhatsappVideo)), "com.whatsapp", "video/*");
    }

    @Test
    public void favoritesShowTheTextsVideosAndImagesSavedThroughTheApp() throws Exception {
        openLatest();
        // Granting storage up front keeps every save below from pausing on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.click(main.favoriteTab);
        // Before anything is saved, Favorites opens on text and shows the empty message with all
        // three lists hidden.
        assertEmpty((FavoritesFragment) main.getSupportFragmentManager().findFragmentByTag("FAVORITE"), "text");
        AppRun.click(main.latestTab);
        LatestStatusFragment latest = (LatestStatusFragment) main.getSupportFragmentManager().findFragmentByTag("LATEST");
        // Returning to Latest after its lists are loaded must not show the loading dialog again,
        // and the image list is again the default.
        assertFalse(latest.progressDialog.isShowing());
        assertShown(new RecyclerView[] {latest.textRecyclerView, latest.imageRecyclerView, latest.videoRecyclerView}, 1);
        AppRun.click(latest.textTab);
        Status text = LatestStatusFragment.textStatuses.get(0);
        AppRun.click(AppRun.row(latest.textRecyclerView, 0).findViewById(R.id.ivDownloadStatus));
        AppRun.click(latest.imageTab);
        // The expected path is computed before the tap, so the same File can later be checked for
        // existence and deletion.
        File image = saved("ImageStatus", LatestStatusFragment.imageStatuses.get(0).statusUrl, ".jpg");
        AppRun.click(AppRun.row(latest.imageRecyclerView, 0).findViewById(R.id.ivDownload));
        AppRun.waitUntil(() -> latest.progressLayout.getVisibility() == View.GONE);
        AppRun.click(latest.videoTab);
        File video = saved("VideoStatus", LatestStatusFragment.videoStatuses.get(0).videoUrl, ".mp4");
        AppRun.click(AppRun.row(latest.videoRecyclerView, 0).findViewById(R.id.ivDownload));
        AppRun.waitUntil(() -> latest.progressLayout.getVisibility() == View.GONE);

        AppRun.click(main.favoriteTab);
        FavoritesFragment favorites = (FavoritesFragment) main.getSupportFragmentManager().findFragmentByTag("FAVORITE");
        RecyclerView[] lists = {favorites.textRecycler, favorites.imageRecycler, favorites.videoRecycler};
        assertShown(lists, 0);
        View textRow = AppRun.row(favorites.textRecycler, 0);
        // The last argument is true here, so the opened text must carry isSaved=true, unlike a
        // Latest row.
        checkTextRow(textRow, text, true);
        AppRun.click(textRow.findViewById(R.id.ivDeleteStatus));
        assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("Status deleted successfully"));
        // Deleting the row must also remove it from the database, which holds only this one text.
        assertTrue(new StatusDatabase(main).getAllStatuses().isEmpty());
        assertEquals(0, favorites.textRecycler.getAdapter().getItemCount());
        // With nothing saved, the Texts button shows the empty message instead of the list.
        AppRun.click(favorites.latestTextsButton);
        assertEmpty(favorites, "text");

        AppRun.click(favorites.latestVideosButton);
        assertShown(lists, 2);
        View videoRow = AppRun.row(favorites.videoRecycler, 0);
        Intent play = tap(videoRow.findViewById(R.id.rlImageCategory));
        assertEquals(video.getAbsolutePath(), play.getStringExtra("VideoPath"));
        // Starting the intent checks that the player reads the path, not just that the extra is
        // set.
        assertEquals(video.getAbsolutePath(), ((OpenVideoViewPlayerActivity) AppRun.start(play)).videoPath);
        checkVideoShares(videoRow);
        // In Favorites this button deletes the saved video file as well as its row.
        AppRun.click(videoRow.findViewById(R.id.ivDelete));
        assertFalse(video.exists());
        assertEquals(0, favorites.videoRecycler.getAdapter().getItemCount());
        AppRun.click(favorites.latestVideosButton);
        assertEmpty(favorites, "video");

        AppRun.click(favorites.latestImagesButton);
        assertShown(lists, 1);
        View imageRow = AppRun.row(favorites.imageRecycler, 0);
        Intent open = tap(imageRow.findViewById(R.id.rlImageCategory));
        assertEquals(image.getAbsolutePath(), open.getStringExtra("ImagePath"));
        assertEquals(image.getAbsolutePath(), ((OpenImageStatusActivity) AppRun.start(open)).imagePath);
        assertShared(tap(imageRow.findViewById(R.id.ivShare)), null, "image/*");
        assertShared(tap(imageRow.findViewById(R.id.ivWhatsapp)), "com.whatsapp", "image/*");
        // Editing a saved image crops the file where it lies in ImageStatus instead of a Temp
        // copy, so the input is the saved file itself.
        assertEquals(image.getAbsolutePath(), checkCrop(tap(imageRow.findViewById(R.id.ivEdit)), "ImageStatus").getAbsolutePath());
        // In a Favorites image row the download button removes the file instead of saving it.
        AppRun.click(imageRow.findViewById(R.id.ivDownload));
        assertFalse(image.exists());
        AppRun.click(favorites.latestImagesButton);
        assertEmpty(favorites, "image");
    }

    @Test
    public void listsThatArriveAfterTheScreenOpensAreShownAndEndTheWait() {
        openLatest();
        // Latest opens again with its video list empty, as after a video request that failed
        LatestStatusFragment.videoStatuses.clear();
        AppRun.click(main.favoriteTab);
        AppRun.click(main.latestTab);
        LatestStatusFragment latest = (LatestStatusFragment) main.getSupportFragmentManager().findFragmentByTag("LATEST");
        // With one list empty, opening Latest again shows the loading dialog and fetches again.
        assertTrue(latest.progressDialog.isShowing());
        AppRun.waitUntil(() -> LatestStatusFragment.videoStatuses.size() > 0);
        AppRun.waitUntil(() -> !latest.progressDialog.isShowing());

        // The replies wait until Videos can be tapped while its list is on the way: as the images arrive
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // Stopping the queue holds Trending's requests until the observer below is registered, so
        // the order of events is fixed.
        queue.stop();
        AppRun.click(main.trendingTab);
        TrendingFragment trending = (TrendingFragment) main.getSupportFragmentManager().findFragmentByTag("TRENDING");
        // When the images arrive, the observer switches to Videos while the video reply may still
        // be on the way.
        trending.imageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                trending.videoTab.performClick();
            }
        });
        queue.start();
        AppRun.waitUntil(() -> trending.videoStatuses.size() > 0);
        // Rows must be laid out in the video list even though its tab was chosen before its data
        // came in.
        AppRun.waitUntil(() -> trending.videoList.getChildCount() > 0);
    }

    @Test
    public void videosWithoutCountersShareAndDownload() {
        LatestStatusFragment latest = openLatest();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.click(latest.videoTab);
        // Sharing and downloading must still work when a status has none of its counter values.
        noCounters(LatestStatusFragment.videoStatuses.get(0));
        assertShared(tap(AppRun.row(latest.videoRecyclerView, 0).findViewById(R.id.ivWhatsappVideo)), "com.whatsapp", "video/*");

        AppRun.click(main.trendingTab);
        TrendingFragment trending = (TrendingFragment) main.getSupportFragmentManager().findFragmentByTag("TRENDING");
        AppRun.waitUntil(() -> trending.videoStatuses.size() > 0);
        AppRun.click(trending.videoTab);
        noCounters(trending.videoStatuses.get(0));
        View row = AppRun.row(trending.videoList, 0);
        assertShared(tap(row.findViewById(R.id.ivWhatsappVideo)), "com.whatsapp", "video/*");
        ShadowToast.reset();
        AppRun.click(row.findViewById(R.id.ivDownload));
        AppRun.waitUntil(() -> "Saved with success".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the app reads for a status whose counters the server left out. */
    private static void noCounters(Status status) {
        // The chained assignment gives all three counter fields the same value.
        status.totalLikes = status.totalViews = status.totalDownloads = "";
    }

    @Test
    public void latestSavesVideosSentWithoutLengthAndFilesNamedWithoutExtension() throws Exception {
        byte[] clip = new byte[50000];
        // Each byte is its index cut to 8 bits (0..255 repeating), so any lost or reordered chunk
        // makes the comparison below fail.
        for (int i = 0; i < clip.length; i++) clip[i] = (byte) i;
        // A one-slot array lets the handler lambda read a picture that is only fetched after the
        // server has started.
        byte[][] picture = new byte[1][];
        // a media host that streams in chunks (no Content-Length)
        HttpServer host = HttpServer.create(new InetSocketAddress(System.getProperty("stub.api.bind", "127.0.0.1"), 0), 0);
        host.createContext("/", exchange -> {
            // For the JDK HttpServer a length of 0 means a chunked body of unknown size.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                // Paths ending in "picture" get the image bytes; every other path gets the clip.
                out.write(exchange.getRequestURI().getPath().endsWith("picture") ? picture[0] : clip);
            }
        });
        host.start();
        try {
            LatestStatusFragment latest = openLatest();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String base = "http://" + host.getAddress().getHostString() + ":" + host.getAddress().getPort() + "/media/";
            File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MoodBook");
            Status image = LatestStatusFragment.imageStatuses.get(0);
            // The real image is fetched first so the served picture holds valid image data, since
            // only its address changes.
            try (InputStream in = new URL(image.statusUrl).openStream()) {
                picture[0] = in.readAllBytes();
            }
            image.statusUrl = base + "picture";
            saveFromRow(latest, AppRun.row(latest.imageRecyclerView, 0));
            // A URL ending in "picture", with no extension, is saved as picture.jpg.
            assertTrue(new File(pictures, "ImageStatus/picture.jpg").isFile());

            AppRun.click(latest.videoTab);
            // "chunked.mp4" must become VideoStatus/chunked.mp4 and "plain" must become
            // VideoStatus/plain.mp4; the replace drops .mp4 before it is added back.
            for (String name : new String[] {"chunked.mp4", "plain"}) {
                LatestStatusFragment.videoStatuses.get(0).videoUrl = base + name;
                saveFromRow(latest, AppRun.row(latest.videoRecyclerView, 0));
                assertArrayEquals(clip, Files.readAllBytes(new File(pictures, "VideoStatus/" + name.replace(".mp4", "") + ".mp4").toPath()));
            }
        } finally {
            // Stopping with no delay in `finally` frees the port even when an assertion fails.
            host.stop(0);
        }
    }

    /**
     * Downloads a row's media and waits for the progress layout to hide before checking the
     * success toast; storage must already be granted.
     */
    private static void saveFromRow(LatestStatusFragment latest, View row) {
        ShadowToast.reset();
        AppRun.click(row.findViewById(R.id.ivDownload));
        AppRun.waitUntil(() -> latest.progressLayout.getVisibility() == View.GONE);
        assertEquals("Saved with success", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The dialog must be showing right after launch; both conditions are then awaited because the
     * dialog closes only once every list has arrived.
     */
    private LatestStatusFragment openLatest() {
        main = AppRun.main();
        LatestStatusFragment latest = (LatestStatusFragment) main.getSupportFragmentManager().findFragmentByTag("LATEST");
        assertTrue(latest.progressDialog.isShowing());
        AppRun.waitUntil(() -> LatestStatusFragment.videoStatuses.size() > 0 && !latest.progressDialog.isShowing());
        return latest;
    }

    /** Open, copy, share, WhatsApp and edit of a text row. */
    private void checkTextRow(View row, Status status, boolean saved) {
        Intent open = tap(row.findViewById(R.id.tvTextCategoryName));
        assertEquals(OpenTextStatusActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(status.statusText, ((Status) open.getSerializableExtra("textBean")).statusText);
        // The false default means a missing extra counts as not saved.
        assertEquals(saved, open.getBooleanExtra("isSaved", false));
        AppRun.click(row.findViewById(R.id.ivCopyText));
        assertEquals(status.statusText, main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        Intent share = tap(row.findViewById(R.id.ivShareText));
        // The share is a chooser, so the text sits in the intent it wraps.
        assertEquals(status.statusText, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Intent whatsapp = tap(row.findViewById(R.id.ivWhatsappText));
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(status.statusText, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        Intent edit = tap(row.findViewById(R.id.ivEditText));
        assertEquals(EditTextStatusActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(status.statusText, edit.getStringExtra("message"));
    }

    private void checkVideoShares(View row) {
        assertShared(tap(row.findViewById(R.id.ivShare)), null, "video/*");
        assertShared(tap(row.findViewById(R.id.ivWhatsappVideo)), "com.whatsapp", "video/*");
        assertShared(tap(row.findViewById(R.id.ivInstaVideo)), "com.instagram.android", "video/*");
        assertShared(tap(row.findViewById(R.id.ivFbVideo)), "com.facebook.katana", "video/*");
    }

    /** The crop screen (its result goes to Main) of a file in Pictures/<app>/folder; returns the file. */
    private File checkCrop(Intent crop, String folder) {
        assertEquals(com.yalantis.ucrop.UCropActivity.class.getName(), crop.getComponent().getClassName());
        // This request code must match the one given to `MainActivity.onActivityResult` in
        // MainScreenTest so the crop result reaches the editor.
        assertEquals(69, shadowOf(main).getNextStartedActivityForResult().requestCode);
        File input = file(crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        assertEquals(folder, input.getParentFile().getName());
        assertTrue(input.isFile());
        return input;
    }

    /**
     * A null app means a generic share: the intent must be a chooser, and the intent it wraps must
     * have no package. In every case the stream must resolve to an existing file.
     */
    private static void assertShared(Intent intent, String app, String type) {
        if (app == null) {
            assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(app, intent.getPackage());
        assertEquals(type, intent.getType());
        assertTrue(file(intent.getParcelableExtra(Intent.EXTRA_STREAM)).isFile());
    }

    /** The file behind the app's FileProvider uri (external-path "."). */
    private static File file(Uri uri) {
        assertEquals("kasper.moodbook.provider", uri.getAuthority());
        File root = Environment.getExternalStorageDirectory();
        // Dropping the provider's path prefix maps, e.g.,
        // /external_files/Pictures/MoodBook/Temp/a.jpg to <external
        // storage>/Pictures/MoodBook/Temp/a.jpg.
        return new File(root, uri.getPath().substring("/external_files/".length()));
    }

    private static File saved(String folder, String url, String ext) {
        // The name is the text between the last slash and the last dot, e.g. `…/media/clip.mp4`
        // gives "clip"; a last segment with no dot makes substring throw.
        String name = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MoodBook/" + folder + "/" + name + ext);
    }

    /** Taps the view (or none, for a pending start) and returns the screen it starts. */
    private Intent tap(View view) {
        if (view != null) AppRun.click(view);
        // With a null view this only collects an intent already started, such as the one a
        // permission grant sets off.
        return AppRun.started(main);
    }

    /**
     * Exactly the list at index shown must be visible and the others GONE; -1 hides them all.
     */
    private static void assertShown(RecyclerView[] lists, int shown) {
        for (int i = 0; i < lists.length; i++) {
            assertEquals(i == shown ? View.VISIBLE : View.GONE, lists[i].getVisibility());
        }
    }

    private static void assertEmpty(FavoritesFragment favorites, String type) {
        assertEquals(View.VISIBLE, favorites.emptyText.getVisibility());
        // The message names the category whose button was tapped last.
        assertEquals("No item saved in " + type + " category.", favorites.emptyText.getText().toString());
        assertShown(new RecyclerView[] {favorites.textRecycler, favorites.imageRecycler, favorites.videoRecycler}, -1);
    }

    private static Set<Long> ids(List<Status> statuses) {
        return statuses.stream().map(status -> status.statusId).collect(Collectors.toSet());
    }

    /** The ids of the first page the stub server answers to this list request. */
    private static Set<Long> ids(String api, String type) throws Exception {
        // The request body carries only category_type, the same field the fragments filter on, so
        // the first page's ids can be compared directly.
        JSONArray data = AppRun.post(api, new JSONObject().put("category_type", type)).getJSONArray("data");
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < data.length(); i++) ids.add(data.getJSONObject(i).getLong("status_id"));
        return ids;
    }
}
