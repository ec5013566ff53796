/*
 * Click handler for a downloaded-video row's share button: it reads the row's path from
 * adapter.items when clicked and passes it, the code 200 and the position to onShareRequested.
 */
package app.adapter;

import android.view.View;

public class DownloadRowShareListener implements View.OnClickListener {
    public final DownloadVideoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        this.adapter.actionHandler.onShareRequested(this.adapter.items.get(this.position), 200, this.position);
    }

    public DownloadRowShareListener(DownloadVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
