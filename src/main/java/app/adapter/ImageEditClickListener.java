/*
 * Edit-button click handler for an image status row. All of its behavior lives in the adapter's
 * actionHandler, which must be set before a click arrives.
 */
package app.adapter;

import android.view.View;

public class ImageEditClickListener implements View.OnClickListener {
    public final ImageStatusAdapter adapter;
    public final int position;

    public ImageEditClickListener(ImageStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Forwards only the bind-time position to the adapter's actionHandler.
        adapter.actionHandler.onEditClick(position);
    }
}
