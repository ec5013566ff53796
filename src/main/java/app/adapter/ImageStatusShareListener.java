/*
 * Click handler for the share button of an ImagePathAdapter row; it passes the position bound with
 * the row to the PositionListener's onShareClick.
 */
package app.adapter;

import android.view.View;

public class ImageStatusShareListener implements View.OnClickListener {
    public final ImagePathAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        this.adapter.actionHandler.onShareClick(this.position);
    }

    public ImageStatusShareListener(ImagePathAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
