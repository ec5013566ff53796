/*
 * Tests the image-status screens against the live server: the paged category grid, the buttons on
 * each row, the full-screen viewer that swipes and wraps, saved images opened from favorites and
 * the festival screen. The helpers go from the main screen to a category, read the adapters'
 * status lists, and fetch server pages and images for comparison. They also play the uCrop
 * screen's part and send touch gestures built from raw motion events. StatusHolder.imagePage is a
 * static page counter shared by the whole app, so it is reset before each test and again before a
 * second grid opens within one test.
 */
package kasper.moodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.adapter.ImageStatusGridAdapter;
import app.model.Status;
import app.util.StatusHolder;

@RunWith(RobolectricTestRunner.class)
public class ImageStatusTest {

    /**
     * The test also calls this itself before it opens a second grid, since the first grid's page
     * counter would otherwise carry over.
     */
    @Before
    public void freshPaging() {
        // A finished ImageStatusActivity resets this in onDestroy, which Robolectric does not run.
        StatusHolder.imagePage = 1;
    }

    @Test
    public void gridLoadsPagesOnRefreshAndLoadMoreAndStopsAtTheLast() {
        MainActivity main = AppRun.main();
        ImageStatusActivity grid = openCategory(main, "Good Morning");
        RecyclerView rv = grid.findViewById(R.id.rvImageStatusList);
        // The first page shows 10 statuses, each image sized to the adapter's computed cell width.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(((ImageStatusGridAdapter) rv.getAdapter()).itemWidth, shown(AppRun.row(rv, 0).findViewById(R.id.ivTextCatImage)).getWidth());

        SwipeRefreshLayout refresh = grid.findViewById(R.id.srlImageStatus);
        // Refreshing loads again from the start, and this category then holds all 12 of the
        // server's active statuses.
        pullDown(refresh);
        assertEquals(12, rv.getAdapter().getItemCount());
        assertEquals(server(4), statusIds(items(rv)));
        scrollToEnd(rv);
        // Once the last page has loaded, reaching the end shows no load-more button.
        assertEquals(View.GONE, grid.findViewById(R.id.btnLoadMore).getVisibility());
        AppRun.click(grid.findViewById(R.id.fabBackToTop));
        AppRun.waitUntil(() -> ((GridLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        pullDown(refresh);
        assertEquals(12, rv.getAdapter().getItemCount());
        // A second refresh of a fully loaded category keeps 12 items and leaves the page counter
        // at 2.
        assertEquals(2, StatusHolder.imagePage);

        AppRun.click(grid.findViewById(R.id.ivBack));
        assertTrue(grid.isFinishing());
        freshPaging();
        ImageStatusActivity nature = openCategory(main, "Nature");
        RecyclerView natureRv = nature.findViewById(R.id.rvImageStatusList);
        scrollToEnd(natureRv);
        View loadMore = nature.findViewById(R.id.btnLoadMore);
        // This category has more than one page, so scrolling to its end shows the load-more
        // button, which adds the next page.
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        AppRun.click(loadMore);
        AppRun.waitUntil(() -> natureRv.getAdapter().getItemCount() == 13);
        assertEquals(server(6), statusIds(items(natureRv)));
    }

    @Test
    public void rowActionsSaveShareWhatsappAndCropThenEdit() throws Exception {
        ImageStatusActivity grid = openCategory(AppRun.main(), "Good Morning");
        RecyclerView rv = grid.findViewById(R.id.rvImageStatusList);
        Status status = items(rv).get(0);
        // Each counter is read before its action so that the later wait can check it rose by
        // exactly one.
        long downloads = AppRun.counter(status, "total_downloads");
        View row = AppRun.row(rv, 0);

        AppRun.click(row.findViewById(R.id.ivDownload));
        // Downloading asks for storage and saves the image only after the grant.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE",
                shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);
        AppRun.grant(grid);
        AppRun.waitUntil(() -> "Image saved with success".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(picturesFolder("ImageStatus"), "status_" + status.statusId + ".jpg");
        // The server's images are one solid colour, so one pixel of the saved JPEG is enough to
        // match it to its source.
        assertEquals(served(status.statusUrl), BitmapFactory.decodeFile(saved.getPath()).getPixel(5, 5));
        AppRun.waitUntil(() -> AppRun.counter(status, "total_downloads") == downloads + 1);
        // Takes the activity started after the save off the queue, so the next intent read belongs
        // to the share.
        shadowOf(grid).getNextStartedActivity();

        // Share and WhatsApp also go on after the storage grant they ask for.
        Intent chooser = afterStorageGrant(grid, row.findViewById(R.id.ivShare));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // The shared stream is the copy saved in ImageStatus under the status id.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("ImageStatus/status_" + status.statusId + ".jpg"));

        // WhatsApp must be installed for its button to start an intent aimed at that package.
        AppRun.install("com.whatsapp");
        assertEquals("com.whatsapp", afterStorageGrant(grid, row.findViewById(R.id.ivWhatsapp)).getPackage());

        AppRun.click(row.findViewById(R.id.ivEdit));
        Intent crop = AppRun.started(grid);
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        // Editing hands uCrop a copy kept in a Temp folder instead of the saved copy.
        assertTrue(crop.getParcelableExtra("com.yalantis.ucrop.InputUri").toString().endsWith("Temp/status_" + status.statusId + ".jpg"));
        cropAndEdit(grid, crop);
    }

    @Test
    public void imageStatusScreenSwipesWrapsSharesAndEdits() throws Exception {
        ImageStatusActivity grid = openCategory(AppRun.main(), "Good Morning");
        RecyclerView rv = grid.findViewById(R.id.rvImageStatusList);
        List<Status> items = items(rv);
        Status item9 = items.get(9);
        long views = AppRun.counter(item9, "total_views");
        AppRun.click(AppRun.row(rv, 9).findViewById(R.id.rlImageCategory));
        OpenImageStatusActivity open = AppRun.next(grid);
        // The viewer opens at the tapped position. Grid statuses have no save icon in the viewer;
        // its download icon is the one used later.
        assertEquals(9, open.currentStatusPosition);
        assertEquals(View.GONE, open.findViewById(R.id.ivSave).getVisibility());
        // A hint dialog about swiping appears; tvExitYes closes it, and opening the status adds
        // one view.
        assertTrue(AppRun.texts(AppRun.dialog().getWindow().getDecorView()).contains("Swipe left or right"));
        AppRun.click(AppRun.dialog().findViewById(R.id.tvExitYes));
        AppRun.waitUntil(() -> AppRun.counter(item9, "total_views") == views + 1);
        Bitmap first = shown(open.statusImage);
        assertEquals(open.imageWidth, first.getWidth());

        Status item0 = items.get(0);
        long views0 = AppRun.counter(item0, "total_views");
        long downloads0 = AppRun.counter(item0, "total_downloads");
        long downloads9 = AppRun.counter(item9, "total_downloads");
        // A left swipe on the last of the ten statuses wraps to the first, which then shows its
        // own image and counts its own view.
        fling(open.findViewById(R.id.rlContainer), -300);
        AppRun.waitUntil(() -> open.currentStatusPosition == 0);
        assertEquals(item0.statusUrl, open.imagePath);
        AppRun.waitUntil(() -> shown(open.statusImage) != first);
        AppRun.waitUntil(() -> AppRun.counter(item0, "total_views") == views0 + 1);

        AppRun.click(open.findViewById(R.id.ivDownload));
        AppRun.grant(open);
        AppRun.waitUntil(() -> "Image saved with success".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(picturesFolder("ImageStatus"), "status_" + item0.statusId + ".jpg").isFile());
        AppRun.waitUntil(() -> AppRun.counter(item0, "total_downloads") == downloads0 + 1);
        // A download in the viewer counts only for the status shown, not for the one the viewer
        // opened on.
        assertEquals(downloads9, AppRun.counter(item9, "total_downloads"));
        shadowOf(open).getNextStartedActivity();

        AppRun.click(open.findViewById(R.id.ivShareImg));
        assertEquals(Intent.ACTION_CHOOSER, AppRun.started(open).getAction());
        // Pairs each app's package with the id of its button. The id is kept as a string so one
        // array holds both and is parsed back for the click.
        String[][] apps = {{"com.whatsapp", "" + R.id.ivWhatsapp}, {"com.instagram.android", "" + R.id.ivInsta},
                {"com.facebook.katana", "" + R.id.ivFb}};
        for (String[] app : apps) {
            AppRun.install(app[0]);
            AppRun.click(open.findViewById(Integer.parseInt(app[1])));
            Intent send = AppRun.started(open);
            assertEquals(app[0], send.getPackage());
            assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("status_" + item0.statusId + ".jpg"));
        }
        AppRun.click(open.findViewById(R.id.ivEditImg));
        cropAndEdit(open, AppRun.started(open));

        // A right swipe from the first status wraps back to the last.
        fling(open.findViewById(R.id.rlContainer), 300);
        AppRun.waitUntil(() -> open.currentStatusPosition == 9);
        assertEquals(item9.statusUrl, open.imagePath);

        // Opening another status must not show a new hint, so the latest dialog is still this one.
        android.app.Dialog last = AppRun.dialog();
        AppRun.click(AppRun.row(rv, 0).findViewById(R.id.rlImageCategory));
        AppRun.next(grid);
        assertSame(last, AppRun.dialog());
    }

    @Test
    public void savedImageOpensFromFavoritesAndSwipesOverTheFiles() throws Exception {
        MainActivity main = AppRun.main();
        ImageStatusActivity grid = openCategory(main, "Good Morning");
        RecyclerView rv = grid.findViewById(R.id.rvImageStatusList);
        AppRun.click(AppRun.row(rv, 0).findViewById(R.id.ivDownload));
        AppRun.grant(grid);
        // Each wait makes sure one file exists before the next download starts, so the count rises
        // from 1 to 2.
        AppRun.waitUntil(() -> savedCount() == 1);
        AppRun.click(AppRun.row(rv, 1).findViewById(R.id.ivDownload));
        AppRun.waitUntil(() -> savedCount() == 2);

        AppRun.click(main.findViewById(R.id.tvFavorite));
        AppRun.click(main.findViewById(R.id.tvLatestImages));
        RecyclerView saved = main.findViewById(R.id.rvImageStatus);
        // The favorites' latest-images tab lists the files saved in ImageStatus.
        AppRun.waitUntil(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 2);
        AppRun.click(AppRun.row(saved, 0).findViewById(R.id.rlImageCategory));
        OpenImageStatusActivity open = AppRun.next(main);
        String first = open.imagePath;
        assertTrue(first.startsWith(picturesFolder("ImageStatus").getPath()));
        // Saved images have no download button, and their paths point into the ImageStatus folder.
        assertEquals(View.GONE, open.findViewById(R.id.ivDownload).getVisibility());
        // With two files, two left swipes go to the second file and wrap back to the first.
        fling(open.findViewById(R.id.rlContainer), -300);
        AppRun.waitUntil(() -> open.currentStatusPosition == 1);
        fling(open.findViewById(R.id.rlContainer), -300);
        AppRun.waitUntil(() -> open.currentStatusPosition == 0);
        assertEquals(first, open.imagePath);

        AppRun.click(open.findViewById(R.id.ivShareImg));
        Intent send = AppRun.started(open).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(new File(first).getName()));
        AppRun.click(open.findViewById(R.id.ivEditImg));
        Intent crop = AppRun.started(open);
        assertTrue(crop.getParcelableExtra("com.yalantis.ucrop.InputUri").toString().endsWith(new File(first).getName()));
    }

    private static int savedCount() {
        // list gives null while the folder does not exist, which counts as none saved.
        String[] names = picturesFolder("ImageStatus").list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void festivalShowsNamesAndImagesOfTheSelectedFestivalAndViewAll() {
        MainActivity main = AppRun.main();
        FestivalImageStatusActivity festival = openCategory(main, "Festival");
        RecyclerView names = festival.findViewById(R.id.rvFestivalNamesList);
        RecyclerView images = festival.findViewById(R.id.rvFestivalImageStatusList);
        int festivals = StatusHolder.festivalCategories.size();
        // One name row per festival category held in StatusHolder.
        assertEquals(festivals, names.getAdapter().getItemCount());
        AppRun.waitUntil(() -> images.getAdapter() != null && images.getAdapter().getItemCount() > 0);
        String selected = selectedName(names);
        // The screen starts with one festival highlighted and shows only that festival's images.
        assertEquals(Set.of(selected), categoryNames(items(images)));

        // Picks any festival other than the selected one: index 1 if the first is selected, else
        // index 0. There must be at least two.
        int other = StatusHolder.festivalCategories.get(0).categoryName.equals(selected) ? 1 : 0;
        String otherName = StatusHolder.festivalCategories.get(other).categoryName;
        AppRun.click(AppRun.row(names, other).findViewById(R.id.tvFestival));
        assertEquals(otherName, selectedName(names));
        // Tapping a name moves the highlight at once; the images for that festival arrive later,
        // so the test waits for them.
        AppRun.waitUntil(() -> categoryNames(items(images)).equals(Set.of(otherName)));
        Status first = items(images).get(0);

        AppRun.click(AppRun.row(images, 0).findViewById(R.id.rlImageCategory));
        OpenImageStatusActivity open = AppRun.next(festival);
        assertEquals(first.statusUrl, open.imagePath);

        // View all opens the full grid for the festival now selected, titled with its name.
        AppRun.click(festival.findViewById(R.id.tvViewAll));
        ImageStatusActivity all = AppRun.next(festival);
        assertEquals(otherName, ((TextView) all.findViewById(R.id.tvTextStatusTitle)).getText().toString());
        RecyclerView allRv = all.findViewById(R.id.rvImageStatusList);
        AppRun.waitUntil(() -> allRv.getAdapter().getItemCount() > 0);
        assertEquals(Set.of(otherName), categoryNames(items(allRv)));
    }

    @Test
    public void festivalImageButtonsSaveShareWhatsappAndEditBeforeAndAfterTheStorageGrant() throws Exception {
        FestivalImageStatusActivity festival = openCategory(AppRun.main(), "Festival");
        RecyclerView images = festival.findViewById(R.id.rvFestivalImageStatusList);
        AppRun.waitUntil(() -> images.getAdapter() != null && images.getAdapter().getItemCount() > 0);
        Status status = items(images).get(0);
        View row = AppRun.row(images, 0);

        AppRun.click(row.findViewById(R.id.ivDownload));
        AppRun.grant(festival);
        AppRun.waitUntil(() -> "Image saved with success".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(picturesFolder("ImageStatus"), "status_" + status.statusId + ".jpg");
        assertEquals(served(status.statusUrl), BitmapFactory.decodeFile(saved.getPath()).getPixel(5, 5));

        AppRun.click(row.findViewById(R.id.ivShare));
        // Storage was granted for the download above, so the share starts without another request.
        Intent send = AppRun.started(festival).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("ImageStatus/status_" + status.statusId + ".jpg"));

        AppRun.install("com.whatsapp");
        assertEquals("com.whatsapp", afterStorageGrant(festival, row.findViewById(R.id.ivWhatsapp)).getPackage());

        // Edit also waits for the storage grant before it starts uCrop with the Temp copy.
        Intent crop = afterStorageGrant(festival, row.findViewById(R.id.ivEdit));
        assertTrue(crop.getParcelableExtra("com.yalantis.ucrop.InputUri").toString().endsWith("Temp/status_" + status.statusId + ".jpg"));
        cropAndEdit(festival, crop);
    }

    /** Taps the button with storage refused, grants storage when asked, and returns what the action then started. */
    private static Intent afterStorageGrant(Activity screen, View button) {
        // Storage is refused first, so the click must ask again; this shows the action goes on
        // after a grant rather than failing.
        AppRun.refuseStorage();
        AppRun.click(button);
        AppRun.grant(screen);
        return AppRun.started(screen);
    }

    // ---- helpers

    @SuppressWarnings("unchecked")
    static <T extends Activity> T openCategory(MainActivity main, String name) {
        AppRun.click(main.findViewById(R.id.tvCategories));
        RecyclerView categories = main.findViewById(R.id.rvImage);
        AppRun.waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            View row = AppRun.row(categories, i);
            // Matches any text in the row, so the first row that contains the name is opened.
            if (AppRun.texts(row).contains(name)) {
                AppRun.click(row.findViewById(R.id.rlImageCategory));
                T screen = AppRun.next(main);
                RecyclerView grid = screen.findViewById(R.id.rvImageStatusList);
                // Only screens with this grid are waited on; the festival screen has none, so its
                // tests wait on their own lists.
                if (grid != null) {
                    AppRun.waitUntil(() -> grid.getAdapter().getItemCount() > 0);
                }
                return screen;
            }
        }
        // Failing here names the missing category instead of giving a null screen.
        throw new AssertionError("no category " + name);
    }

    private static List<Status> items(RecyclerView rv) {
        // The adapter's own list, read as the adapter holds it at the moment of the call.
        return ((ImageStatusGridAdapter) rv.getAdapter()).items;
    }

    private static Set<Long> statusIds(List<Status> items) {
        // A set, so order and repeats do not matter when comparing with the server.
        return items.stream().map(s -> s.statusId).collect(Collectors.toSet());
    }

    private static Set<String> categoryNames(List<Status> items) {
        return items.stream().map(s -> s.categoryName).collect(Collectors.toSet());
    }

    private static String selectedName(RecyclerView names) {
        // The selected festival is recognised only by this theme colour on its name.
        int orange = names.getContext().getResources().getColor(R.color.orange_theme_color);
        String selected = null;
        for (int i = 0; i < names.getAdapter().getItemCount(); i++) {
            TextView name = AppRun.row(names, i).findViewById(R.id.tvFestival);
            if (name.getCurrentTextColor() == orange) {
                // More than one highlighted name fails; none returns null.
                assertNull("one name highlighted", selected);
                selected = name.getText().toString();
            }
        }
        return selected;
    }

    /** The ids of a category's active statuses as the server lists them now. */
    private static Set<Long> server(long categoryId) {
        Set<Long> ids = new HashSet<>();
        // Walks the pages from 1 and stops at the first one that has no data array or an empty
        // one. The ids therefore cover every page the server lists.
        for (int page = 1; ; page++) {
            JSONArray data = AppRun.post("get_all_status.php?page=" + page, "{\"category_id\":" + categoryId + "}").optJSONArray("data");
            if (data == null || data.length() == 0) return ids;
            for (int i = 0; i < data.length(); i++) ids.add(data.optJSONObject(i).optLong("status_id"));
        }
    }

    /** The colour of the (solid) image the server serves at this URL. */
    static int served(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // The pixel at (5, 5) stands for the whole image, since the images are one colour. A
            // failed read or decode fails the test.
            return BitmapFactory.decodeStream(in).getPixel(5, 5);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The picture Picasso put in the view (its pixels stay blank here: Robolectric draws no scaled bitmaps). */
    private static Bitmap shown(View view) {
        // Waits until Picasso has set a bitmap, since placeholders or nothing may be showing
        // before.
        AppRun.waitUntil(() -> ((ImageView) view).getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    static File picturesFolder(String folder) {
        // The same Pictures path the app saves into: the app name, then the given subfolder.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/" + folder);
    }

    /** Answers uCrop's screen as it does: the cropped picture at the output uri, then result 69. */
    static EditImageStatusActivity cropAndEdit(Activity from, Intent crop) throws Exception {
        Uri in = crop.getParcelableExtra("com.yalantis.ucrop.InputUri");
        Uri out = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // the app's FileProvider root "external_files" is external storage
        File source = new File(Environment.getExternalStorageDirectory(), in.getPath().replaceFirst("^/external_files/", ""));
        // Copies the input unchanged as the crop result; an earlier run's file at the output is
        // replaced.
        Files.copy(source.toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(from).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", out));
        EditImageStatusActivity editor = AppRun.next(from);
        // The edit screen receives the output uri as a string extra named "uri".
        assertEquals(out.toString(), editor.getIntent().getStringExtra("uri"));
        return editor;
    }

    /** Drags the list up, as a finger does, until its end is in view. */
    private static void scrollToEnd(RecyclerView rv) {
        AppRun.waitUntil(() -> {
            // Waits while a scroll is still settling, so each drag starts from rest.
            if (rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return false;
            if (!rv.canScrollVertically(1)) return true;
            float x = rv.getWidth() / 2f;
            // Moving the finger up from 80% to 30% of the height scrolls the list down; on a
            // height of 1000 that is from y 800 to y 300.
            drag(rv, x, rv.getHeight() * 0.8f, x, rv.getHeight() * 0.3f, 600);
            return false;
        });
    }

    /** Pulls the list down from its top; the spinner's end then tells the screen's listener. */
    private static void pullDown(SwipeRefreshLayout layout) {
        // A 600-pixel pull from near the top, made in 200 ms, starts the spinner.
        drag(layout, layout.getWidth() / 2f, 20, layout.getWidth() / 2f, 620, 200);
        assertTrue(layout.isRefreshing());
        // The spinner calls its listener at the end of its animation; Robolectric draws no frames.
        try {
            // The listener is a private field read by its name. If it is missing, the test fails
            // with an AssertionError instead of hanging.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The screen's listener ends the refresh when its load returns, which also shows the load
        // has finished.
        AppRun.waitUntil(() -> !layout.isRefreshing());
    }

    /** A quick horizontal swipe across the view: to the left for dx < 0. */
    private static void fling(View view, float dx) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Covers the distance in only 20 ms, fast enough to count as a fling and not a slow drag.
        drag(view, x, y, x + dx, y, 20);
    }

    private static void drag(View view, float x0, float y0, float x1, float y1, long millis) {
        long t = SystemClock.uptimeMillis();
        // Every event shares the down time t, so together they form one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced steps: for a move of 100 px over 200 ms, step 3 is at 30 px and t
            // + 60 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
