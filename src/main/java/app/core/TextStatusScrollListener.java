/*
 * On each scroll state change, shows the text list's load-more button only when the list cannot
 * scroll further down and StatusHolder reports more pages; otherwise the button is hidden. The
 * check runs on every state change, so the button also hides again as soon as the list can scroll
 * down.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StatusHolder;
import kasper.moodbook.TextStatusActivity;

public class TextStatusScrollListener extends RecyclerView.OnScrollListener {

    public final TextStatusActivity activity;

    public TextStatusScrollListener(TextStatusActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

        // canScrollVertically(1) returns false when no more content lies below, which is also the
        // case when the items fit on screen.
        if (!recyclerView.canScrollVertically(1)) {
            // At the bottom, the button shows only when textLastPage exceeds textPage. For
            // example, 3 vs 2 shows it, while 2 vs 2 hides it.
            if (StatusHolder.textLastPage >= StatusHolder.textPage + 1) {
                TextStatusActivity.getLoadMoreButton(activity).setVisibility(View.VISIBLE);
            } else {
                TextStatusActivity.getLoadMoreButton(activity).setVisibility(View.GONE);
            }
        } else {
            TextStatusActivity.getLoadMoreButton(activity).setVisibility(View.GONE);
        }
    }

}
