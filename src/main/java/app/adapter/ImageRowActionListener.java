package app.adapter;

import android.view.View;

/**
 * Set on the whatsapp button of an ImageStatusAdapter2 row; position is the index captured at bind
 * time.
 */
public class ImageRowActionListener implements View.OnClickListener {
    public final ImageStatusAdapter2 adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        this.adapter.actionHandler.onPositionChanged(this.position);
    }

    public ImageRowActionListener(ImageStatusAdapter2 imageStatusAdapter2, int i) {
        this.adapter = imageStatusAdapter2;
        this.position = i;
    }
}
