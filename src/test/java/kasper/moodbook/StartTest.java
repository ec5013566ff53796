/*
 * Follows a first launch: the splash shows a notice dialog, and accepting it and granting
 * permissions moves on to LoginActivity, with the text categories already loaded into StatusHolder
 * by then.
 */
package kasper.moodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartShowsNoticeLoadsCategoriesAndOpensLogin() {
        Activity splash = AppRun.launch();
        Dialog notice = AppRun.dialog();
        assertTrue(notice.isShowing());
        AppRun.click(notice.findViewById(R.id.tvExitYes));
        AppRun.grant(splash);
        Activity next = AppRun.next(splash);
        assertEquals(LoginActivity.class, next.getClass());
        assertTrue(app.util.StatusHolder.textCategories.size() > 0);
    }
}
