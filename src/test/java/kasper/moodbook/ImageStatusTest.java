package kasper.moodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageStatusTest {

    @Test
    public void probe() {
        ImageStatusActivity grid = openCategory("Good Morning");
        RecyclerView rv = grid.findViewById(R.id.rvImageStatusList);
        AppRun.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        System.out.println("COUNT " + rv.getAdapter().getItemCount());
        View row = row(rv, 0);
        AppRun.click(row.findViewById(R.id.ivDownload));
        System.out.println("PERM " + shadowOf(grid).getLastRequestedPermission());
        AppRun.grant(grid);
        AppRun.waitUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null
                && !org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Swipe"));
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(grid).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + (next == null ? "" : next.getExtras()));
    }

    private static ImageStatusActivity openCategory(String name) {
        MainActivity main = AppRun.main();
        AppRun.click(main.findViewById(R.id.tvCategories));
        RecyclerView categories = main.findViewById(R.id.rvImage);
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            View row = row(categories, i);
            if (AppRun.texts(row).contains(name)) {
                AppRun.click(row.findViewById(R.id.rlImageCategory));
                return AppRun.next(main);
            }
        }
        throw new AssertionError("no category " + name);
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.scrollToPosition(position);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
