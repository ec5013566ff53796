/*
 * Click handler for the delete-icon button of an ImagePathAdapter row; it passes the position
 * bound with the row to the PositionListener's onDownloadClick.
 */
package app.adapter;

import android.view.View;

public class ImageStatusDeleteListener implements View.OnClickListener {
    public final ImagePathAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        this.adapter.actionHandler.onDownloadClick(this.position);
    }

    public ImageStatusDeleteListener(ImagePathAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
