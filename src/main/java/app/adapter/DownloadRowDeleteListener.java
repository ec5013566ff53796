/*
 * Click handler for a downloaded-video row's delete button; it passes the position captured when
 * the row was bound to the adapter's actionHandler.onItemRemoved.
 */
package app.adapter;

import android.view.View;

public class DownloadRowDeleteListener implements View.OnClickListener {
    public final DownloadVideoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        this.adapter.actionHandler.onItemRemoved(this.position);
    }

    public DownloadRowDeleteListener(DownloadVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
