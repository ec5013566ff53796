package app.adapter;

import android.view.View;

/**
 * Passes the bound position to actionHandler.onShareClick.
 */
public class ImageDeleteListener implements View.OnClickListener {
    public final ImageStatusGridAdapter adapter;
    public final int position;

    public ImageDeleteListener(ImageStatusGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.actionHandler.onShareClick(this.position);
    }
}
