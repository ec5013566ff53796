package app.adapter;

import android.view.View;

/**
 * Set on the save button of an ImageStatusAdapter2 row; passes the bound position to
 * actionHandler.onPositionRemoved.
 */
public class ImageShareListener implements View.OnClickListener {
    public final ImageStatusAdapter2 adapter;
    public final int position;

    public ImageShareListener(ImageStatusAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.actionHandler.onPositionRemoved(position);
    }
}
