/*
 * Item decoration that puts spacing pixels above every RecyclerView item, including the first, and
 * leaves the left, right and bottom offsets unchanged.
 */
package app.viewholder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        outRect.top = spacing;
    }
}
