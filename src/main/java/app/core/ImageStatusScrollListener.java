/*
 * Shows ImageStatusActivity's load-more button only when the image list is at its end and a later
 * page exists, using the paging numbers in StatusHolder.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StatusHolder;
import kasper.moodbook.ImageStatusActivity;

public class ImageStatusScrollListener extends RecyclerView.OnScrollListener {
    public final ImageStatusActivity activity;

    public ImageStatusScrollListener(ImageStatusActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on scroll state changes only, such as when a fling settles, not for every scrolled
     * pixel.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // canScrollVertically(1) is false at the bottom. The button shows only there and while
        // imageLastPage exceeds imagePage; otherwise it hides.
        if (!recyclerView.canScrollVertically(1) && StatusHolder.imageLastPage >= StatusHolder.imagePage + 1) {
            // e.g. imagePage 2 with imageLastPage 3 shows it.
            ImageStatusActivity.getLoadMoreButton(activity).setVisibility(View.VISIBLE);
        } else {
            ImageStatusActivity.getLoadMoreButton(activity).setVisibility(View.GONE);
        }
    }
}
