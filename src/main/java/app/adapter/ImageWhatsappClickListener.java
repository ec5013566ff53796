/*
 * Handles the whatsapp tap on an ImageStatusAdapter row by sending the row index to the adapter's
 * actionHandler.
 */
package app.adapter;

import android.view.View;

public class ImageWhatsappClickListener implements View.OnClickListener {
    public final ImageStatusAdapter adapter;
    /**
     * Index captured when the row was bound.
     */
    public final int position;

    public ImageWhatsappClickListener(ImageStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Forwards the bind-time position, like the share, download and edit listeners.
        adapter.actionHandler.onWhatsappClick(position);
    }
}
