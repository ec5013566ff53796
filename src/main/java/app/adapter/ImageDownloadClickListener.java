/*
 * Handles the download tap on an ImageStatusAdapter row, reporting only the row index to the
 * adapter's actionHandler.
 */
package app.adapter;

import android.view.View;

public class ImageDownloadClickListener implements View.OnClickListener {
    public final ImageStatusAdapter adapter;
    /**
     * Index captured when the row was bound.
     */
    public final int position;

    public ImageDownloadClickListener(ImageStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Forwards the bind-time position; no status object travels with the click.
        adapter.actionHandler.onDownloadClick(position);
    }
}
