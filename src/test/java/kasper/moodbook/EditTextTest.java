package kasper.moodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.status.fragment.StatusPagerFragment;
import app.status.fragment.TextStatusFragment;

@RunWith(RobolectricTestRunner.class)
public class EditTextTest {

    @Test
    public void explore() {
        EditTextStatusActivity editor = openFromTextRow();
        System.out.println("MSG " + editor.message);
        AppRun.waitUntil(() -> editor.statusCanvas.getWidth() > 0);
        System.out.println("canvas " + editor.statusCanvas.getWidth() + "x" + editor.statusCanvas.getHeight() + " max " + editor.maxSizeX);
    }

    private static EditTextStatusActivity openFromTextRow() {
        MainActivity main = AppRun.main();
        AppRun.click(main.findViewById(R.id.tvCategories));
        StatusPagerFragment pager = (StatusPagerFragment) main.getSupportFragmentManager().findFragmentByTag("CATEGORIES");
        TabLayout tabs = pager.tabLayout;
        AppRun.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        RecyclerView categories = ((TextStatusFragment) pager.pagerAdapter.fragments.get(1)).textRecyclerView;
        AppRun.click(row(categories, 0).findViewById(R.id.rlImageCategory));
        TextStatusActivity list = AppRun.next(main);
        RecyclerView statuses = list.findViewById(R.id.rvTextStatus);
        AppRun.waitUntil(() -> statuses.getAdapter() != null && statuses.getAdapter().getItemCount() > 0);
        AppRun.click(row(statuses, 0).findViewById(R.id.ivEditText));
        return AppRun.next(list);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
