/*
 * Handles the download button on an ImageStatusGridAdapter row.
 */
package app.adapter;

import android.view.View;

/**
 * Passes the bound position to actionHandler.onDownloadClick.
 */
public class ImageGridDownloadListener implements View.OnClickListener {
    public final ImageStatusGridAdapter adapter;
    /**
     * Bind-time index; if items change without a rebind, it may point at a different item.
     */
    public final int position;

    public ImageGridDownloadListener(ImageStatusGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.actionHandler.onDownloadClick(position);
    }
}
