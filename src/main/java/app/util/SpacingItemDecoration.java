package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.h {

    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void a(Rect outRect, View view, RecyclerView parent, RecyclerView.u state) {
        // the last item gets its spacing on the left, every other item on the right
        if (parent.f(view) == state.a() - 1) {
            outRect.left = spacing;
            outRect.right = 0;
        } else {
            outRect.right = spacing;
            outRect.left = 0;
        }
    }
}
