/*
 * Handles the share button on an ImageStatusGridAdapter row.
 */
package app.adapter;

import android.view.View;

/**
 * Passes the bound position to actionHandler.onShareClick.
 */
public class ImageGridShareListener implements View.OnClickListener {
    /**
     * Read on each tap, so a replaced actionHandler on the adapter is the one called.
     */
    public final ImageStatusGridAdapter adapter;
    public final int position;

    public ImageGridShareListener(ImageStatusGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.actionHandler.onShareClick(this.position);
    }
}
