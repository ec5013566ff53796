/*
 * Handles a tap on the instagram button of a DownloadVideoAdapter row, sending the row's entry,
 * code 500 and the index to the adapter's actionHandler.
 */
package app.adapter;

import android.view.View;

public class DownloadRowInstagramListener implements View.OnClickListener {
    public final DownloadVideoAdapter adapter;
    /**
     * Bind-time index into items.
     */
    public final int position;

    @Override
    public void onClick(View view) {
        // Set on the instagram button; passes the stored path with code 500 to onShareRequested.
        this.adapter.actionHandler.onShareRequested(this.adapter.items.get(this.position), 500, this.position);
    }

    public DownloadRowInstagramListener(DownloadVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
