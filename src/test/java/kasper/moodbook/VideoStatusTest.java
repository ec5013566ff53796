/*
 * Exercises the video status list, the two full-screen players and the favorites video list under
 * Robolectric. openCategory() opens a category tile through the main screen's Categories tab. It
 * then builds VideoStatusActivity from the intent the tile started and waits for the first page to
 * finish refreshing. The MainActivity it creates is kept in main and reused by later calls in the
 * same test. Paging lives in static StatusHolder fields, reset before each test. Saved videos are
 * compared byte for byte with what the server serves, and every share must send the saved file
 * through the app's FileProvider authority.
 */
package kasper.moodbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.adapter.DownloadVideoAdapter;
import app.adapter.StatusPagerAdapter;
import app.model.Status;
import app.util.StatusHolder;
import app.viewholder.VideoViewHolder;
import kasper.moodbook.media.VideoPlayerRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class VideoStatusTest {

    /**
     * Created lazily by openCategory; JUnit makes a new test instance per test method, so each
     * test gets its own.
     */
    private MainActivity main;

    @Before
    public void freshPaging() {
        // StatusHolder's page counters are static, so they are reset here to the first page before
        // each test.
        StatusHolder.videoPage = 1;
        StatusHolder.videoLastPage = 1;
    }

    @Test
    public void listAutoplaysTheMostVisibleRowTogglesVolumeAndPlaysAgainAfterStop() {
        ActivityController<VideoStatusActivity> screen = openCategory("Funny");
        VideoPlayerRecyclerView list = screen.get().recyclerView;
        // The first page of a category holds ten rows.
        assertEquals(10, list.getAdapter().getItemCount());
        // The first line of a row's texts is its status text.
        assertEquals(screen.get().statusList.get(0).statusText, AppRun.texts(holder(list, 0).rootView).split("\n")[0]);
        VideoViewHolder first = awaitPlaying(list, 0);
        int top = first.rootView.getTop();

        List<String> seen = new ArrayList<>();
        // One player is shared by the whole list. The listener records each state change together
        // with the third row's spinner and thumbnail visibility.
        SimpleExoPlayer player = VideoPlayerRecyclerView.getExoPlayer(list);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
                VideoViewHolder row = holder(list, 2);
                seen.add(state + ":" + row.progressBar.getVisibility() + ":" + row.thumbnail.getVisibility());
            }
        });
        list.smoothScrollToPosition(2);
        VideoViewHolder third = awaitPlaying(list, 2);
        // While the third row buffered, both its spinner and thumbnail were shown. Once ready, the
        // spinner is hidden, and the first row shows its thumbnail again. The player instance is
        // moved, not recreated.
        assertTrue(seen.toString(), seen.contains(Player.STATE_BUFFERING + ":" + View.VISIBLE + ":" + View.VISIBLE));
        assertEquals(View.GONE, third.progressBar.getVisibility());
        assertEquals(View.VISIBLE, first.thumbnail.getVisibility());
        assertSame(player, VideoPlayerRecyclerView.getExoPlayer(list));

        // Tapping the playing row toggles mute: the volume goes 1 → 0 → 1.
        AppRun.click(third.rootView);
        assertEquals(0f, player.getVolume(), 0f);
        AppRun.click(third.rootView);
        assertEquals(1f, player.getVolume(), 0f);

        // Stopping the screen releases the player. Restarting creates a new one, which plays row 0
        // again at the same scroll offset.
        screen.pause().stop();
        assertNull(VideoPlayerRecyclerView.getExoPlayer(list));
        screen.restart().start().resume();
        assertEquals(top, awaitPlaying(list, 0).rootView.getTop());
        assertNotSame(player, VideoPlayerRecyclerView.getExoPlayer(list));
    }

    @Test
    public void pagingLoadsTheNextPageOnLoadMoreAndRefreshAndStopsAtTheLastPage() {
        // The Romantic category serves ten rows on page one and twelve after page two, which is
        // its last page.
        ActivityController<VideoStatusActivity> screen = openCategory("Romantic");
        VideoStatusActivity activity = screen.get();
        assertEquals(10, activity.statusList.size());
        scrollToEnd(activity.recyclerView);
        // The load-more button shows at the bottom only while more pages remain; after page two it
        // is GONE.
        assertEquals(View.VISIBLE, activity.loadMoreButton.getVisibility());
        AppRun.click(activity.loadMoreButton);
        AppRun.waitUntil(() -> activity.statusList.size() == 12);
        scrollToEnd(activity.recyclerView);
        assertEquals(View.GONE, activity.loadMoreButton.getVisibility());
        // With the last page already loaded, a refresh turns the spinner off at once.
        pullToRefresh(activity);
        assertFalse(activity.refreshLayout.isRefreshing());
        AppRun.click(activity.backToTopButton);
        // Back to top must scroll the list until it can no longer scroll up.
        AppRun.waitUntil(() -> !activity.recyclerView.canScrollVertically(-1));

        AppRun.click(activity.backButton);
        assertTrue(activity.isFinishing());
        // After the screen is destroyed, a new one starts again at ten rows, and a refresh there
        // appends page two, giving 10 + 2 = 12.
        screen.pause().stop().destroy();
        VideoStatusActivity again = openCategory("Romantic").get();
        assertEquals(10, again.statusList.size());
        pullToRefresh(again);
        AppRun.waitUntil(() -> again.statusList.size() == 12 && !again.refreshLayout.isRefreshing());
        assertEquals(12, again.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void rowButtonsSaveAndShareTheServedVideoAndReachTheCounters() throws Exception {
        ActivityController<VideoStatusActivity> screen = openCategory("Funny");
        VideoStatusActivity activity = screen.get();
        // Installs the three share-target packages so each direct share button has an app to send
        // to.
        for (String pkg : new String[] {"com.whatsapp", "com.facebook.katana", "com.instagram.android"}) AppRun.install(pkg);
        Status status = activity.statusList.get(0);
        // Server-side counters for the first status, read before any action so the increments can
        // be checked.
        long downloads = AppRun.counter(status, "total_downloads"), views = AppRun.counter(status, "total_views");
        VideoViewHolder row = showRow(activity.recyclerView, 0);
        // The media container's height is recorded to check that pause and resume keep the row
        // size.
        int side = row.mediaContainer.getLayoutParams().height;

        // A download shows the success toast, hides the progress overlay, writes the served bytes,
        // and raises both downloads and views by one.
        AppRun.click(row.downloadButton);
        AppRun.waitUntil(() -> "Video saved with success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertArrayEquals(served(status.videoUrl), Files.readAllBytes(savedFile(status).toPath()));
        AppRun.waitUntil(() -> AppRun.counter(status, "total_downloads") == downloads + 1);
        assertEquals(views + 1, AppRun.counter(status, "total_views"));

        assertShared(activity, row.shareButton, null, status);
        assertShared(activity, row.whatsappButton, "com.whatsapp", status);
        assertShared(activity, row.facebookButton, "com.facebook.katana", status);
        assertShared(activity, row.instaButton, "com.instagram.android", status);
        // Each of the four shares also counts as a download, so one download plus four shares
        // gives downloads + 5.
        AppRun.waitUntil(() -> AppRun.counter(status, "total_downloads") == downloads + 5);

        Status second = activity.statusList.get(1);
        long secondViews = AppRun.counter(second, "total_views");
        // The full-screen button starts OpenVideoPlayerActivity with the status as the
        // serializable "Bean" extra and counts one view.
        AppRun.click(showRow(activity.recyclerView, 1).fullScreenButton);
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenVideoPlayerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(second.statusId, ((Status) full.getSerializableExtra("Bean")).statusId);
        AppRun.waitUntil(() -> AppRun.counter(second, "total_views") == secondViews + 1);
        screen.pause().resume();
        assertEquals(side, showRow(activity.recyclerView, 0).mediaContainer.getLayoutParams().height);
    }

    @Test
    public void fullScreenPlayerPlaysTheStatusVideoAndSavesAndSharesIt() throws Exception {
        VideoStatusActivity list = openCategory("Funny").get();
        for (String pkg : new String[] {"com.whatsapp", "com.facebook.katana", "com.instagram.android"}) AppRun.install(pkg);
        // Row 3's status, so the player is opened from a row other than the autoplaying first one.
        Status status = list.statusList.get(3);
        AppRun.click(showRow(list.recyclerView, 3).fullScreenButton);
        OpenVideoPlayerActivity player = AppRun.next(list);
        // The player takes the status's remote video URL as its path and starts playing once
        // ready.
        assertEquals(status.videoUrl, player.videoPath);
        AppRun.waitUntil(() -> player.player.getPlaybackState() == Player.STATE_READY);
        assertSame(player.player, player.playerView.getPlayer());
        assertTrue(player.player.getPlayWhenReady());

        AppRun.click(player.downloadButton);
        AppRun.waitUntil(() -> "Video saved with success".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(served(status.videoUrl), Files.readAllBytes(savedFile(status).toPath()));
        assertShared(player, player.shareVideoButton, null, status);
        assertShared(player, player.whatsappButton, "com.whatsapp", status);
        assertShared(player, player.fbButton, "com.facebook.katana", status);
        assertShared(player, player.instaButton, "com.instagram.android", status);
    }

    @Test
    public void downloadedVideoFromFavoritesPlaysInTheVideoViewAndSharesTheFile() throws Exception {
        ActivityController<VideoStatusActivity> screen = openCategory("Funny");
        for (String pkg : new String[] {"com.whatsapp", "com.facebook.katana", "com.instagram.android"}) AppRun.install(pkg);
        Status status = screen.get().statusList.get(5);
        // The video is downloaded first so that the favorites list has a saved file to show.
        AppRun.click(showRow(screen.get().recyclerView, 5).downloadButton);
        AppRun.waitUntil(() -> "Video saved with success".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.click(screen.get().backButton);
        screen.pause().stop().destroy();

        AppRun.click(main.favoriteTab);
        AppRun.click(main.findViewById(R.id.tvLatestVideos));
        RecyclerView videos = main.findViewById(R.id.rvVideoStatus);
        // The latest-videos list holds saved file paths, so the row is found by the path
        // savedFile() computes.
        int at = ((DownloadVideoAdapter) videos.getAdapter()).items.indexOf(savedFile(status).getPath());
        AppRun.click(AppRun.row(videos, at).findViewById(R.id.rlImageCategory));
        OpenVideoViewPlayerActivity player = AppRun.next(main);
        // The VideoView plays the local file's URI, not the remote URL.
        assertEquals(Uri.fromFile(savedFile(status)).toString(), shadowOf(player.videoView).getVideoURIString());
        assertTrue(player.videoView.isPlaying());

        assertShared(player, player.shareVideoButton, null, status);
        assertShared(player, player.whatsappButton, "com.whatsapp", status);
        assertShared(player, player.facebookButton, "com.facebook.katana", status);
        assertShared(player, player.instagramButton, "com.instagram.android", status);
        // Clears earlier toasts so the wait below sees this download's toast, not the one from
        // before.
        ShadowToast.reset();
        AppRun.click(player.downloadButton);
        AppRun.waitUntil(() -> "Video saved with success".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(served(status.videoUrl), Files.readAllBytes(savedFile(status).toPath()));

        // The full-screen player, given the saved file's path instead of a status.
        OpenVideoPlayerActivity local = AppRun.start(new Intent(main, OpenVideoPlayerActivity.class)
                .putExtra("VideoPath", savedFile(status).getPath()));
        // Given only a local path in VideoPath, the full-screen player still reaches the ready
        // state with play-when-ready set.
        AppRun.waitUntil(() -> local.player.getPlaybackState() == Player.STATE_READY);
        assertSame(local.player, local.playerView.getPlayer());
        assertTrue(local.player.getPlayWhenReady());
    }

    @Test
    public void videoServedWithoutADownloadCountIsSavedAndCounted() throws Exception {
        VideoStatusActivity activity = openCategory("Romantic").get();
        // Fetches page one directly and strips total_downloads from every item. The edited reply
        // is fed back through onJsonResult under the key the activity's list load uses.
        JSONObject reply = AppRun.post("get_all_status.php?page=1", "{\"category_id\":" + activity.categoryId + "}");
        for (int i = 0; i < reply.getJSONArray("data").length(); i++) reply.getJSONArray("data").getJSONObject(i).remove("total_downloads");
        activity.onJsonResult("getStatusListByCatId", reply);
        Status status = activity.statusList.get(0);
        AppRun.click(showRow(activity.recyclerView, 0).downloadButton);
        AppRun.waitUntil(() -> "Video saved with success".equals(ShadowToast.getTextOfLatestToast()));
        // The download still completes, and the server's download count then reads 1.
        AppRun.waitUntil(() -> AppRun.counter(status, "total_downloads") == 1);
    }

    /**
     * Opens Categories, then the third tab. The tab strip is child 0 of the TabLayout, so index 2
     * there is the third tab. The tile whose texts contain name is chosen; AssertionError is
     * thrown if none matches.
     */
    private ActivityController<VideoStatusActivity> openCategory(String name) {
        if (main == null) {
            main = AppRun.main();
        }
        AppRun.click(main.findViewById(R.id.tvCategories));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        AppRun.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        ViewPager pager = main.findViewById(R.id.viewPager);
        RecyclerView categories = ((StatusPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.rvText);
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            View tile = AppRun.row(categories, i);
            if (AppRun.texts(tile).contains(name)) {
                AppRun.click(tile.findViewById(R.id.rlImageCategory));
                // The tile click only records the started intent under Robolectric, so the
                // activity is built from it here; setup() runs it through to resumed.
                Intent intent = shadowOf(main).getNextStartedActivity();
                ActivityController<VideoStatusActivity> screen =
                        Robolectric.buildActivity(VideoStatusActivity.class, intent).setup();
                // Returns only after the first page's refresh has ended.
                AppRun.waitUntil(() -> !screen.get().refreshLayout.isRefreshing());
                return screen;
            }
        }
        throw new AssertionError("no category " + name);
    }

    private static VideoViewHolder awaitPlaying(VideoPlayerRecyclerView list, int position) {
        AppRun.waitUntil(() -> {
            VideoViewHolder row = holder(list, position);
            SimpleExoPlayer player = VideoPlayerRecyclerView.getExoPlayer(list);
            // The row must be bound and the player ready, with a PlayerView as the container's
            // last child, which shows the player is attached to this row. Thumbnail and spinner
            // must both be hidden.
            return row != null && player != null && player.getPlaybackState() == Player.STATE_READY
                    && row.mediaContainer.getChildAt(row.mediaContainer.getChildCount() - 1) instanceof PlayerView
                    && row.thumbnail.getVisibility() == View.GONE && row.progressBar.getVisibility() == View.GONE;
        });
        return holder(list, position);
    }

    private static VideoViewHolder holder(RecyclerView list, int position) {
        // Returns null when the position has no laid-out holder; awaitPlaying relies on that while
        // polling.
        return (VideoViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static VideoViewHolder showRow(RecyclerView list, int position) {
        // Each row's view carries its VideoViewHolder as its tag.
        return (VideoViewHolder) AppRun.row(list, position).getTag();
    }

    private static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Done only when scrolling has stopped and the list cannot move further down.
        AppRun.waitUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !list.canScrollVertically(1));
    }

    /** A pull on the list ends in a call of its refresh listener, the activity (Robolectric never ends the pull's animation). */
    private static void pullToRefresh(VideoStatusActivity activity) {
        // The spinner is set first so the activity's listener sees the same state a real pull
        // leaves.
        activity.refreshLayout.setRefreshing(true);
        activity.onRefresh();
    }

    private static void assertShared(Activity from, View button, String pkg, Status status) throws Exception {
        AppRun.click(button);
        Intent send = AppRun.started(from);
        if (pkg == null) {
            assertEquals(Intent.ACTION_CHOOSER, send.getAction());
            send = send.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(pkg, send.getPackage());
        assertEquals("video/*", send.getType());
        assertEquals(FileProvider.getUriForFile(from, "kasper.moodbook.provider", savedFile(status)),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(served(status.videoUrl), Files.readAllBytes(savedFile(status).toPath()));
    }

    private static File savedFile(Status status) {
        // Takes the last URL segment and drops ".mp4", then adds it back. For example
        // ".../clip.mp4" gives "clip" and then MoodBook/VideoStatus/clip.mp4 under Pictures.
        String name = status.videoUrl.substring(status.videoUrl.lastIndexOf('/') + 1).replace(".mp4", "");
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MoodBook/VideoStatus/" + name + ".mp4");
    }

    private static byte[] served(String url) throws Exception {
        // Downloads the raw bytes straight from the URL for comparison with the saved file.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
