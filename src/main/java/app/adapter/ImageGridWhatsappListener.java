/*
 * Forwards a whatsapp tap on a grid row to the adapter's actionHandler as the row index.
 */
package app.adapter;

import android.view.View;

/**
 * Set on the whatsapp button of an ImageStatusGridAdapter row; position is the index captured at bind
 * time.
 */
public class ImageGridWhatsappListener implements View.OnClickListener {
    /**
     * Read on each tap, so the adapter's current actionHandler is the one called.
     */
    public final ImageStatusGridAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        this.adapter.actionHandler.onWhatsappClick(this.position);
    }

    public ImageGridWhatsappListener(ImageStatusGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
