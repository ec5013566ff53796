/*
 * Click handler for a downloaded-video row's Facebook button: it reads the row's path from
 * adapter.items when clicked and passes it, the code 600 and the position to onShareRequested.
 */
package app.adapter;

import android.view.View;

public class DownloadRowFacebookListener implements View.OnClickListener {
    public final DownloadVideoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        this.adapter.actionHandler.onShareRequested(this.adapter.items.get(this.position), 600, this.position);
    }

    public DownloadRowFacebookListener(DownloadVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
