package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // the last item gets its spacing on the left, every other item on the right
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.left = spacing;
            outRect.right = 0;
        } else {
            outRect.right = spacing;
            outRect.left = 0;
        }
    }
}
