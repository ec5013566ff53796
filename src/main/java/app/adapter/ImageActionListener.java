package app.adapter;

import android.view.View;

/**
 * Passes the bound position to actionHandler.onDownloadClick.
 */
public class ImageActionListener implements View.OnClickListener {
    public final ImageStatusGridAdapter adapter;
    public final int position;

    public ImageActionListener(ImageStatusGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.actionHandler.onDownloadClick(position);
    }
}
