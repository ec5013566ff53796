/*
 * On each scroll state change, shows the video list's load-more button only when the list cannot
 * scroll further down and StatusHolder's video counters report more pages; in every other case the
 * button is hidden. Reaching the bottom is taken as canScrollVertically(1) being false, which also
 * holds when all items fit on screen.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StatusHolder;
import kasper.moodbook.VideoStatusActivity;

public class VideoStatusScrollListener extends RecyclerView.OnScrollListener {

    public final VideoStatusActivity activity;

    public VideoStatusScrollListener(VideoStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (!recyclerView.canScrollVertically(1)) {
            // At the bottom, the button shows only when videoLastPage exceeds videoPage.
            // For example, 5 vs 4 shows it, while 4 vs 4 hides it.
            if (StatusHolder.videoLastPage >= StatusHolder.videoPage + 1) {
                VideoStatusActivity.getLoadMoreButton(activity).setVisibility(View.VISIBLE);
            } else {
                VideoStatusActivity.getLoadMoreButton(activity).setVisibility(View.GONE);
            }
        } else {
            VideoStatusActivity.getLoadMoreButton(activity).setVisibility(View.GONE);
        }
    }
}
