/*
 * Handles a tap on a filter thumbnail. It first passes the item's filter to the adapter's
 * FilterSelectListener, then stores the row position as selectedPosition and rebinds every row.
 */
package app.adapter;

import android.view.View;

import com.zomato.photofilters.utils.ThumbnailItem;

public class ThumbnailClickListener implements View.OnClickListener {
    public final ThumbnailAdapter adapter;
    public final ThumbnailItem thumbnail;
    public final int position;

    public ThumbnailClickListener(ThumbnailAdapter adapter, ThumbnailItem thumbnail, int position) {
        this.adapter = adapter;
        this.thumbnail = thumbnail;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onFilterSelected(thumbnail.filter);
        // remember the selection so the list redraws its highlight
        adapter.selectedPosition = position;
        // A full refresh is needed because two rows change color: the newly chosen row and the row
        // that lost the highlight.
        adapter.notifyDataSetChanged();
    }
}
