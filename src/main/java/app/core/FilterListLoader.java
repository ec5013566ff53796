/*
 * UI-thread step that FilterLoadRunnable posts once the filter thumbnails are built. It sets up
 * filterRecycler as a horizontal list with spacing between items, then binds a ThumbnailAdapter
 * over the activity's items list.
 */
package app.core;

import android.util.TypedValue;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ThumbnailAdapter;
import app.util.SpacingItemDecoration;

public class FilterListLoader implements Runnable {

    public final FilterLoadRunnable loader;

    public FilterListLoader(FilterLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // refreshing recycler view
        // The adapter wraps the activity's item list as filled by FilterLoadRunnable.
        ThumbnailAdapter adapter = new ThumbnailAdapter(loader.activity.appContext,
                loader.activity.items, loader.activity);
        // Exceptions during setup are printed and swallowed, which leaves the recycler in whatever
        // state it had reached.
        try {
            loader.activity.filterRecycler.setLayoutManager(new LinearLayoutManager(loader.activity.appContext,
                    LinearLayoutManager.HORIZONTAL, false));
            loader.activity.filterRecycler.setItemAnimator(new DefaultItemAnimator());
            // 8 dp is converted to pixels for the current screen; for example, a density of 2.0
            // gives 16 px between thumbnails.
            int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    loader.activity.getResources().getDisplayMetrics());
            loader.activity.filterRecycler.addItemDecoration(new SpacingItemDecoration(spacingInPixels));
            loader.activity.filterRecycler.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
