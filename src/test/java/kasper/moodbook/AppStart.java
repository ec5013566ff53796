/*
 * Prints each screen a fresh start reaches: the first screen's texts; if it shows a notice dialog,
 * that dialog's texts, after which the notice is accepted and the permission request that follows
 * is granted; then the texts of the next screen.
 */
package kasper.moodbook;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: starts the app as its host does and prints the screens it reaches. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Activity splash = AppRun.launch();
        show(splash);
        Dialog notice = AppRun.dialog();
        if (notice != null && notice.isShowing()) {
            System.out.println("Dialog:\n" + AppRun.texts(notice.getWindow().getDecorView()));
            AppRun.click(notice.findViewById(R.id.tvExitYes));
            AppRun.grant(splash);
        }
        show(AppRun.next(splash));
    }

    private static void show(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n"
                + AppRun.texts(activity.getWindow().getDecorView()));
    }
}
