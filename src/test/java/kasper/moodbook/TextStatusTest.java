/*
 * Exercises the text-status list, the opened-status screen and the saved favourites against the
 * live server through Volley. category() opens a category's list from the main screen and also
 * registers a listener that keeps the set of in-flight requests, which quiet() waits on.
 * onServer() reads a status's current counters by loading its category again in a new screen, so
 * every counter check calls it before and after an action and compares with plus(). Counter
 * updates are asynchronous, which is why quiet() must run before counters are read or toasts are
 * checked. Gestures are sent as synthetic touch events through drag().
 */
package kasper.moodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.SharedLists;
import app.db.StatusDatabase;
import app.model.Status;
import app.status.fragment.StatusPagerFragment;
import app.util.StatusHolder;
import kasper.moodbook.utility.AppController;

@RunWith(RobolectricTestRunner.class)
public class TextStatusTest {

    /**
     * Set by category() and used later by tests that go back to the main screen's favourites tab.
     */
    private MainActivity main;
    /**
     * Volley requests between their queued and finished events; a concurrent set lets quiet() poll
     * it while the listener changes it.
     */
    private final Set<Request<?>> pending = ConcurrentHashMap.newKeySet();

    @Test
    public void swipeRefreshLoadsTheNextPageUntilTheLast() {
        TextStatusActivity screen = category("Love");
        // The first page holds 10 statuses; a pull loads the next page of 3 and puts it in front,
        // so the old first entry moves to index 3.
        assertEquals(10, screen.statuses.size());
        String firstOfPageOne = screen.statuses.get(0).statusText;

        pull(screen);
        AppRun.waitUntil(() -> screen.statuses.size() == 13 && !screen.swipeRefresh.isRefreshing());
        assertEquals(firstOfPageOne, screen.statuses.get(3).statusText);
        // Row 0 must show the new first entry, so the adapter was told about the change and not
        // just the list.
        assertEquals(screen.statuses.get(0).statusText, text(AppRun.row(screen.statusList, 0)));

        pull(screen);
        AppRun.waitUntil(() -> !screen.swipeRefresh.isRefreshing());
        // The second pull finds no page left; waiting for all requests first makes sure no late
        // reply grows the list after it is checked.
        quiet();
        assertEquals(13, screen.statuses.size());
    }

    @Test
    public void loadMoreShowsAtTheBottomWhileAPageIsLeft() {
        TextStatusActivity screen = category("Friendship");
        // The load-more button stays hidden until the list is scrolled to its end, and only while
        // another page exists: here 10 grow to 12, and then it stays hidden.
        assertEquals(View.GONE, screen.loadMoreButton.getVisibility());
        toBottom(screen);
        assertEquals(View.VISIBLE, screen.loadMoreButton.getVisibility());
        AppRun.click(screen.loadMoreButton);
        AppRun.waitUntil(() -> screen.statuses.size() == 12 && !screen.swipeRefresh.isRefreshing());
        toBottom(screen);
        assertEquals(View.GONE, screen.loadMoreButton.getVisibility());

        AppRun.click(screen.backToTopButton);
        AppRun.waitUntil(() -> ((LinearLayoutManager) screen.statusList.getLayoutManager()).findFirstVisibleItemPosition() == 0);

        AppRun.click(screen.settingsButton);
        assertEquals(SettingsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AppRun.click(screen.backButton);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rowActionsShareSaveAndCountOnTheServer() {
        TextStatusActivity screen = category("Motivation");
        Status status = screen.statuses.get(0);
        Status before = onServer(screen, status.statusId);
        View row = AppRun.row(screen.statusList, 0);

        AppRun.click(row.findViewById(R.id.tvTextCategoryName));
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(OpenTextStatusActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(status.statusId, ((Status) open.getSerializableExtra("textBean")).statusId);
        // The opened screen shares this very list object, not a copy, which lets it move through
        // the category's other statuses.
        assertSame(screen.statuses, SharedLists.instance.items);

        AppRun.click(row.findViewById(R.id.ivCopyText));
        assertEquals(status.statusText, clipboard());
        // Copying counts as one view on the server.
        assertEquals(plus(before.totalViews, 1), onServer(screen, status.statusId).totalViews);

        AppRun.click(row.findViewById(R.id.ivShareText));
        assertEquals(status.statusText, sharedText(shadowOf(screen).getNextStartedActivity()));
        Status shared = onServer(screen, status.statusId);
        // Sharing adds one like and one more view, so both are compared with the values read
        // before any action.
        assertEquals(plus(before.totalLikes, 1), shared.totalLikes);
        assertEquals(plus(before.totalViews, 2), shared.totalViews);

        AppRun.install("com.whatsapp");
        AppRun.click(row.findViewById(R.id.ivWhatsappText));
        Intent whatsapp = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(status.statusText, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        AppRun.click(row.findViewById(R.id.ivEditText));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditTextStatusActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(status.statusText, edit.getStringExtra("message"));

        AppRun.click(row.findViewById(R.id.ivDownloadStatus));
        assertTrue(ShadowToast.showedToast("Saved successfully"));
        assertEquals(status.statusId, new StatusDatabase(screen).getAllStatuses().get(0).statusId);
        Status saved = onServer(screen, status.statusId);
        // Saving adds one download and, on top of the earlier actions, one like and one view, for
        // totals of +1, +2 and +3 over the first read.
        assertEquals(plus(before.totalDownloads, 1), saved.totalDownloads);
        assertEquals(plus(before.totalLikes, 2), saved.totalLikes);
        assertEquals(plus(before.totalViews, 3), saved.totalViews);
    }

    @Test
    public void openedStatusSwipesSharesCopiesEditsAndSaves() {
        TextStatusActivity list = category("Love");
        int last = list.statuses.size() - 1;
        Status status = list.statuses.get(last);
        Status before = onServer(list, status.statusId);
        // The last row is opened so that the swipes below can be seen to go past the end of the
        // list and come back.
        AppRun.click(AppRun.row(list.statusList, last).findViewById(R.id.tvTextCategoryName));
        OpenTextStatusActivity screen = AppRun.next(list);
        assertNotNull(shownTips());
        assertEquals(status.statusText, screen.statusText.getText().toString());
        // Opening the status counts as one view.
        assertEquals(plus(before.totalViews, 1), onServer(list, status.statusId).totalViews);
        AppRun.click(screen.shareTextButton);
        assertEquals(status.statusText, sharedText(shadowOf(screen).getNextStartedActivity()));
        Status shared = onServer(list, status.statusId);
        assertEquals(plus(before.totalLikes, 1), shared.totalLikes);
        assertEquals(plus(before.totalViews, 2), shared.totalViews);

        // A leftward drag from the last entry shows entry 0, going round past the end; a rightward
        // drag returns, and an upward drag shows the previous entry.
        drag(screen.containerLayout, -250, 0);
        AppRun.waitUntil(() -> list.statuses.get(0).statusText.contentEquals(screen.statusText.getText()));
        drag(screen.containerLayout, 250, 0);
        AppRun.waitUntil(() -> status.statusText.contentEquals(screen.statusText.getText()));
        drag(screen.containerLayout, 0, -250);
        AppRun.waitUntil(() -> list.statuses.get(last - 1).statusText.contentEquals(screen.statusText.getText()));
        drag(screen.containerLayout, 0, 250);
        AppRun.waitUntil(() -> status.statusText.contentEquals(screen.statusText.getText()));

        View[] buttons = {screen.whatsappButton, screen.instaButton, screen.fbButton};
        String[] apps = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        for (int i = 0; i < 3; i++) {
            AppRun.install(apps[i]);
            AppRun.click(buttons[i]);
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertEquals(apps[i], sent.getPackage());
            assertEquals(status.statusText, sent.getStringExtra(Intent.EXTRA_TEXT));
        }

        AppRun.click(screen.copyButton);
        assertEquals(status.statusText, clipboard());
        AppRun.click(screen.editImageButton);
        assertEquals(status.statusText, shadowOf(screen).getNextStartedActivity().getStringExtra("message"));

        // Editing in place changes only what is shown, and the save below stores that edited text.
        AppRun.click(screen.editTextButton);
        assertEquals(View.VISIBLE, screen.statusEditText.getVisibility());
        screen.statusEditText.setText("Edited in place");
        AppRun.click(screen.doneEditingButton);
        assertEquals("Edited in place", screen.statusText.getText().toString());
        assertEquals(View.GONE, screen.statusEditText.getVisibility());

        AppRun.click(screen.downloadButton);
        assertEquals("Status saved successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("Edited in place", new StatusDatabase(screen).getAllStatuses().get(0).statusText);
    }

    @Test
    public void savedStatusOpensFromFavoritesAndIsRemoved() {
        TextStatusActivity list = category("Friendship");
        AppRun.click(AppRun.row(list.statusList, 1).findViewById(R.id.ivDownloadStatus));
        // Its counter update answers with a toast of its own, which must not land after the one checked below.
        quiet();
        AppRun.click(list.backButton);
        AppRun.click(main.favoriteTab);
        RecyclerView saved = main.findViewById(R.id.rvTextStatus);
        AppRun.waitUntil(() -> saved.getChildCount() == 1);
        AppRun.click(saved.getChildAt(0).findViewById(R.id.tvTextCategoryName));
        OpenTextStatusActivity screen = AppRun.next(main);
        AppRun.click(shownTips().findViewById(R.id.tvExitYes));
        assertNull(shownTips());
        // Opened from favourites, the screen knows the status is saved, so the same download
        // button now removes it.
        assertTrue(screen.isSaved);
        assertEquals(list.statuses.get(1).statusText, screen.statusText.getText().toString());

        AppRun.click(screen.downloadButton);
        assertEquals("Status removed successfully from your local!", ShadowToast.getTextOfLatestToast());
        assertTrue(new StatusDatabase(screen).getAllStatuses().isEmpty());

        // The tips dialog was dismissed above, and the tips icon must be able to show it again.
        AppRun.click(screen.findViewById(R.id.ivTips));
        assertNotNull(shownTips());
    }

    @Test
    public void statusServedWithoutADownloadCountIsSavedAndCounted() throws Exception {
        TextStatusActivity screen = category("Friendship");
        // Fetches page 1 of the category directly and removes total_downloads from every entry,
        // then hands the reply to the screen as if it were its own list response.
        JSONObject reply = AppRun.post("get_all_status.php?page=1", "{\"category_id\":" + screen.categoryId + "}");
        for (int i = 0; i < reply.getJSONArray("data").length(); i++) reply.getJSONArray("data").getJSONObject(i).remove("total_downloads");
        screen.onJsonResult("getStatusListByCatId", reply);
        Status status = screen.statuses.get(0);
        AppRun.click(AppRun.row(screen.statusList, 0).findViewById(R.id.ivDownloadStatus));
        assertTrue(ShadowToast.showedToast("Saved successfully"));
        assertEquals(status.statusId, new StatusDatabase(screen).getAllStatuses().get(0).statusId);
        // Saving must still work, and the server's download counter for this status must reach 1.
        AppRun.waitUntil(() -> AppRun.counter(status, "total_downloads") == 1);
    }

    /** Main, Categories, the Text page, then the category's tile: its list, loaded. */
    private TextStatusActivity category(String name) {
        // textPage is static, so without this reset a page number left by an earlier test would
        // change which page is loaded first.
        StatusHolder.textPage = 1;
        main = AppRun.main();
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // Every call adds one more listener to the shared queue; since each test calls this once,
        // the pending set stays accurate within a test.
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.remove(request);
        });
        AppRun.click(main.categoriesTab);
        StatusPagerFragment pager = (StatusPagerFragment) main.getSupportFragmentManager().findFragmentByTag("CATEGORIES");
        TextStatusActivity screen = AppRun.start(MainScreenTest.open(main, pager, 1, name));
        // The list counts as loaded only when it has entries and the refresh spinner has stopped.
        AppRun.waitUntil(() -> !screen.statuses.isEmpty() && !screen.swipeRefresh.isRefreshing());
        return screen;
    }

    /** The status as the server holds it now, read through a new list of its category. */
    private Status onServer(TextStatusActivity screen, long statusId) {
        // Waiting for in-flight requests first makes sure the counters read include every update
        // already sent.
        quiet();
        TextStatusActivity later = AppRun.start(screen.getIntent());
        AppRun.waitUntil(() -> !later.statuses.isEmpty() && !later.swipeRefresh.isRefreshing());
        for (Status each : later.statuses) {
            if (each.statusId == statusId) return each;
        }
        // Fails the test if the status is missing from the category's reloaded list.
        throw new AssertionError("status " + statusId + " not listed");
    }

    private void quiet() {
        AppRun.waitUntil(pending::isEmpty);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tvTextCategoryName)).getText().toString();
    }

    /** Pulls the list down; SwipeRefreshLayout calls its listener when its spinner animation ends, which Robolectric does not draw. */
    private static void pull(TextStatusActivity screen) {
        drag(screen.swipeRefresh, 0, 300);
        assertTrue(screen.swipeRefresh.isRefreshing());
        screen.onRefresh();
    }

    private static void toBottom(TextStatusActivity screen) {
        // Each upward drag scrolls the list further down until it cannot scroll, capped at 20
        // drags so a list that never reaches its end cannot loop forever.
        for (int i = 0; i < 20 && screen.statusList.canScrollVertically(1); i++) {
            drag(screen.swipeRefresh, 0, -300);
            AppRun.waitUntil(() -> screen.statusList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /** A finger moving across the view by (dx, dy), quickly enough to fling. */
    private static void drag(View view, float dx, float dy) {
        // The start is shifted by half the movement, so the gesture is centred on the view: with a
        // width of 1080 and dx of -250 it runs from x 665 to 415. Ten moves 10 ms apart cover it
        // in 100 ms.
        float x = view.getWidth() / 2f - dx / 2, y = view.getHeight() / 2f - dy / 2;
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE,
                    x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        AppRun.waitUntil(() -> true);
    }

    private static String sharedText(Intent chooser) {
        // Shares go through a chooser, so the action is checked and the text is read from the
        // wrapped intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, where copying puts the status text.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Counters arrive as decimal strings, so "12" with n 1 gives "13"; a non-numeric counter makes
     * Long.parseLong throw.
     */
    private static String plus(String count, int n) {
        return String.valueOf(Long.parseLong(count) + n);
    }

    private static Dialog shownTips() {
        // Returns the first dialog still showing with "Tips" among its texts, or null when there
        // is none, so a dismissed tips dialog reads as absent.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppRun.texts(dialog.getWindow().getDecorView()).contains("Tips")) return dialog;
        }
        return null;
    }
}
