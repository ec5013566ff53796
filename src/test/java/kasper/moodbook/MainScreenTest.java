/*
 * Robolectric tests check that the main screen's bottom tabs swap fragments and colour only the
 * selected title orange. They cover when the tips and exit dialogs appear, the return to the
 * splash screen when the categories are lost, and passing the crop result on to the image editor.
 * They also check that the categories pager opens the right category screen, including after the
 * activity is re-created. The colour test compares the bar backgrounds with the icons and titles
 * using contrast thresholds of 4.5 and 3, the WCAG levels, plus lower minimums, and requires the
 * icons to differ from one another. The helpers find a shown dialog by its text, find a category
 * tile in the pager's current page, and sample a drawable's colour.
 */
package kasper.moodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.status.fragment.FavoritesFragment;
import app.status.fragment.LatestStatusFragment;
import app.status.fragment.StatusPagerFragment;
import app.status.fragment.TrendingFragment;
import app.util.StatusHolder;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void tabsSwapFragmentsAndHighlightTheSelectedTab() {
        MainActivity main = AppRun.main();
        assertShown(main, "LATEST", LatestStatusFragment.class, main.latestTab);
        // Trending starts hidden, but the final click below still switches to it.
        assertEquals(View.GONE, main.trendingTab.getVisibility());

        AppRun.click(main.categoriesTab);
        assertShown(main, "CATEGORIES", StatusPagerFragment.class, main.categoriesTab);
        AppRun.click(main.favoriteTab);
        assertShown(main, "FAVORITE", FavoritesFragment.class, main.favoriteTab);
        AppRun.click(main.latestTab);
        assertShown(main, "LATEST", LatestStatusFragment.class, main.latestTab);
        AppRun.click(main.trendingTab);
        assertShown(main, "TRENDING", TrendingFragment.class, main.trendingTab);
    }

    @Test
    public void tipsShowOnFirstRunAndOnTheTipsButton() {
        // The stored user and both first-time flags set to false let the launch reach Main
        // directly, so only the tips dialog's first-run logic is tested.
        RuntimeEnvironment.getApplication().getSharedPreferences("moodBookPreference", 0).edit()
                .putBoolean("isFirstTimePrivacyPolicy", false).putBoolean("isFirstTimeOnLogin", false)
                .putString("userName", AppRun.DEMO_USER).putString("userId", AppRun.DEMO_USER_ID).commit();
        MainActivity main = AppRun.next(AppRun.launch());
        Dialog tips = shownDialog("Tips");
        assertNotNull(tips);
        AppRun.click(tips.findViewById(R.id.tvExitYes));
        assertFalse(tips.isShowing());

        // Clearing the record of shown dialogs means the second launch is judged on its own
        // dialogs.
        ShadowDialog.reset();
        main = AppRun.next(AppRun.launch());
        // A second launch shows no tips, so the first run was recorded.
        assertNull(shownDialog("Tips"));
        AppRun.click(main.findViewById(R.id.ivTips));
        assertNotNull(shownDialog("Tips"));
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = AppRun.main();
        main.onBackPressed();
        Dialog exit = shownDialog("Do you really want to exit?");
        // No closes the dialog and leaves the activity running, so a later back press asks again.
        AppRun.click(exit.findViewById(R.id.tvExitNo));
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        exit = shownDialog("Do you really want to exit?");
        AppRun.click(exit.findViewById(R.id.tvExitYes));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainWithoutCategoriesGoesBackToSplashWhichReloadsThem() {
        // The first launch fills the categories, so the clear below is what empties them.
        AppRun.main();
        // As after the process was ended and Main restored: the categories are gone.
        StatusHolder.videoCategories.clear();
        Activity main = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Without categories, Main finishes itself at once and starts Splash, which loads them
        // again and starts Main.
        assertTrue(main.isFinishing());
        Activity splash = AppRun.next(main);
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals(MainActivity.class, AppRun.next(splash).getClass());
        assertFalse(StatusHolder.videoCategories.isEmpty());
    }

    @Test
    public void cropResultOpensTheImageEditorWithItsUri() {
        MainActivity main = AppRun.main();
        Uri cropped = Uri.parse("file:///sdcard/Pictures/MoodBook/Temp/IMG_1.png");
        // Request code 69 with RESULT_OK must forward the output URI, as a string, to the image
        // editor.
        main.onActivityResult(69, Activity.RESULT_OK,
                new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, cropped));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditImageStatusActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(cropped.toString(), edit.getStringExtra("uri"));
    }

    @Test
    public void categoriesTabPagesOpenTheirCategoryScreens() {
        MainActivity main = AppRun.main();
        AppRun.click(main.categoriesTab);
        StatusPagerFragment pager = (StatusPagerFragment) main.getSupportFragmentManager().findFragmentByTag("CATEGORIES");
        // The titles as `AppRun.texts` joins them, each followed by a newline.
        assertEquals("Images\nText\nVideos\n", AppRun.texts(pager.tabLayout));

        Intent image = open(main, pager, 0, "Good Morning");
        assertEquals(ImageStatusActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("4", image.getStringExtra("categoryId"));
        assertEquals("Good Morning", image.getStringExtra("categoryName"));
        assertEquals("image", image.getStringExtra("categoryType"));
        Intent festival = open(main, pager, 0, "Festival");
        // The Festival tile opens its own activity instead of the plain image list.
        assertEquals(FestivalImageStatusActivity.class.getName(), festival.getComponent().getClassName());
        assertEquals("5", festival.getStringExtra("categoryId"));

        Intent text = open(main, pager, 1, "Love");
        assertEquals(TextStatusActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("1", text.getStringExtra("categoryId"));
        assertEquals("Love", text.getStringExtra("categoryName"));

        Intent video = open(main, pager, 2, "Funny");
        assertEquals(VideoStatusActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("7", video.getStringExtra("categoryId"));
        assertEquals("Funny", video.getStringExtra("categoryName"));
        assertEquals(VideoStatusActivity.class, AppRun.start(video).getClass());

        // The screen re-created (a rotation): the Videos page still lists and opens video categories.
        main.recreate();
        // Idling the main looper lets the re-creation finish before the new instance is used.
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, the shadow's private controller field holds the new activity, so `main`
        // is replaced with it.
        main = (MainActivity) ReflectionHelpers.<ActivityController<?>>getField(shadowOf(main), "controller").get();
        pager = (StatusPagerFragment) main.getSupportFragmentManager().findFragmentByTag("CATEGORIES");
        video = open(main, pager, 2, "Funny");
        assertEquals(VideoStatusActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("7", video.getStringExtra("categoryId"));
    }

    @Test
    public void categoriesShowAgainAfterAnotherTab() {
        MainActivity main = AppRun.main();
        AppRun.click(main.categoriesTab);
        AppRun.click(main.latestTab);
        AppRun.click(main.categoriesTab);
        StatusPagerFragment pager = (StatusPagerFragment) main.getSupportFragmentManager().findFragmentByTag("CATEGORIES");
        Intent text = open(main, pager, 1, "Love");
        assertEquals(TextStatusActivity.class.getName(), text.getComponent().getClassName());
    }

    @Test
    public void iconsDifferInColourAndTabTitlesReadOnTheBars() {
        MainActivity main = AppRun.main();
        // The bottom bar: dark blue titles read on it, the selected orange one shows, each icon shows and its
        // selected twin stands out from it.
        int bottom = ((ColorDrawable) ((View) main.latestTab.getParent()).getBackground()).getColor();
        for (TextView tab : new TextView[] {main.categoriesTab, main.trendingTab, main.favoriteTab}) {
            assertTrue(ColorUtils.calculateContrast(tab.getCurrentTextColor(), bottom) >= 4.5);
        }
        // Latest is the selected tab at launch, so its orange title only needs a ratio of 2.
        assertTrue(ColorUtils.calculateContrast(main.latestTab.getCurrentTextColor(), bottom) >= 2);
        int[] icons = {R.drawable.baseline_category_white_24, R.drawable.baseline_category_white_24_selected,
                R.drawable.baseline_new_releases_white_24, R.drawable.baseline_new_releases_white_24_selected,
                R.drawable.baseline_trending_up_white_24, R.drawable.baseline_trending_up_white_24_selected,
                R.drawable.baseline_favorite_white_24, R.drawable.baseline_favorite_white_24_selected};
        // The icons are in plain/selected pairs, so i steps by 2 and i+1 is the selected twin.
        for (int i = 0; i < icons.length; i += 2) {
            int plain = colour(main.getResources().getDrawable(icons[i])), selected = colour(main.getResources().getDrawable(icons[i + 1]));
            assertTrue(ColorUtils.calculateContrast(plain, bottom) >= 2);
            assertTrue(ColorUtils.calculateContrast(selected, bottom) >= 3);
            assertTrue(plain != selected);
        }
        Set<Integer> colours = new HashSet<>();
        // At launch this gives four colours: Latest's selected icon and three plain ones.
        for (TextView tab : new TextView[] {main.categoriesTab, main.latestTab, main.trendingTab, main.favoriteTab}) {
            colours.add(colour(tab.getCompoundDrawables()[0]));
        }
        // After the tap, Categories shows its selected icon and Latest its plain one, two more
        // colours, so six in all when every tone differs.
        AppRun.click(main.categoriesTab);
        colours.add(colour(main.categoriesTab.getCompoundDrawables()[0]));
        colours.add(colour(main.latestTab.getCompoundDrawables()[0]));
        assertEquals("four bar icons and two selected tones", 6, colours.size());

        int bar = main.getResources().getColor(R.color.theme_dark_blue);
        ColorStateList titles = ((StatusPagerFragment) main.getSupportFragmentManager().findFragmentByTag("CATEGORIES")).tabLayout.getTabTextColors();
        int selected = titles.getColorForState(new int[] {android.R.attr.state_selected}, 0);
        // The pager's titles sit on the dark blue bar, so both plain and selected titles are
        // checked against it.
        assertTrue(ColorUtils.calculateContrast(titles.getDefaultColor(), bar) >= 3);
        assertTrue(ColorUtils.calculateContrast(selected, bar) >= 3);
        assertTrue(selected != titles.getDefaultColor());

        ImageStatusActivity grid = ImageStatusTest.openCategory(main, "Good Morning");
        View row = AppRun.row(grid.findViewById(R.id.rvImageStatusList), 0);
        colours.clear();
        for (View icon : new View[] {grid.findViewById(R.id.ivBack), grid.findViewById(R.id.ivTips), grid.findViewById(R.id.ivSettings),
                row.findViewById(R.id.ivShare), row.findViewById(R.id.ivWhatsapp), row.findViewById(R.id.ivEdit), row.findViewById(R.id.ivDownload)}) {
            colours.add(colour(((ImageView) icon).getDrawable()));
        }
        // All seven icons, three in the header and four in the row, must have different colours.
        assertEquals("header and row icons", 7, colours.size());

        // An opened text: no dead Save icon, and its two edit buttons, like every icon of its row, differ.
        StatusHolder.textPage = 1;
        StatusPagerFragment pager = (StatusPagerFragment) main.getSupportFragmentManager().findFragmentByTag("CATEGORIES");
        TextStatusActivity list = AppRun.start(open(main, pager, 1, "Love"));
        // The list loads asynchronously, so the first row only exists once statuses is filled.
        AppRun.waitUntil(() -> !list.statuses.isEmpty());
        AppRun.click(AppRun.row(list.statusList, 0).findViewById(R.id.tvTextCategoryName));
        OpenTextStatusActivity text = AppRun.next(list);
        assertEquals(View.GONE, text.findViewById(R.id.ivSave).getVisibility());
        ViewGroup buttons = (ViewGroup) text.findViewById(R.id.ivEditText).getParent();
        colours.clear();
        // Only visible buttons are counted, so a hidden one cannot bring a duplicate colour into
        // the count.
        int shown = 0;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i).getVisibility() == View.GONE) continue;
            colours.add(colour(((ImageView) buttons.getChildAt(i)).getDrawable()));
            shown++;
        }
        assertEquals("opened text's icons", shown, colours.size());
    }

    /** The fill of a placeholder: a shape's solid colour, or the centre pixel of a picture. */
    private static int colour(Drawable icon) {
        if (icon instanceof GradientDrawable) return ((GradientDrawable) icon).getColor().getDefaultColor();
        android.graphics.Bitmap picture = ((BitmapDrawable) icon).getBitmap();
        // Any drawable other than these two types fails the cast; for a bitmap, the centre pixel
        // stands for the icon's fill.
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    private static void assertShown(MainActivity main, String tag, Class<? extends Fragment> type, TextView tab) {
        // The fragment placed in the frame must have the expected class and tag, and only the
        // given tab may have an orange title.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertEquals(type, shown.getClass());
        assertEquals(tag, shown.getTag());
        int orange = main.getResources().getColor(R.color.orange_theme_color);
        for (TextView each : new TextView[] {main.categoriesTab, main.latestTab, main.trendingTab, main.favoriteTab}) {
            assertEquals(each == tab, each.getCurrentTextColor() == orange);
        }
    }

    /** Taps the pager's tab, then the category tile with this name; returns the screen it starts. */
    static Intent open(MainActivity main, StatusPagerFragment pager, int page, String name) {
        // The tab layout's first child is the strip that holds the tab views, so its child `page`
        // is that page's tab.
        AppRun.click(((ViewGroup) pager.tabLayout.getChildAt(0)).getChildAt(page));
        // Both conditions are awaited because the tile appears only after the pager has settled on
        // the page and its list is laid out.
        AppRun.waitUntil(() -> pager.viewPager.getCurrentItem() == page && tile(pager, page, name) != null);
        AppRun.click(tile(pager, page, name));
        return shadowOf(main).getNextStartedActivity();
    }

    private static View tile(StatusPagerFragment pager, int index, String name) {
        // The page the pager shows: after a re-creation, the one restored under the pager's tag.
        Fragment shown = pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
        View page = shown == null ? null : shown.getView();
        // A view not attached to this pager belongs to a page left over from before re-creation
        // and is ignored.
        if (page == null || page.getParent() != pager.viewPager) return null;
        // The image page uses rvImage; the text and video pages both use rvText.
        RecyclerView list = page.findViewById(index == 0 ? R.id.rvImage : R.id.rvText);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Tiles are matched by their visible name, and the tappable area inside the row is
            // returned.
            if (name.contentEquals(((TextView) row.findViewById(R.id.tvTextCatName)).getText())) {
                return row.findViewById(R.id.rlImageCategory);
            }
        }
        return null;
    }

    private static Dialog shownDialog(String text) {
        // The list is searched from the newest dialog, and only one still showing counts; null
        // means none matches.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && AppRun.texts(dialog.getWindow().getDecorView()).contains(text)) return dialog;
        }
        return null;
    }
}
