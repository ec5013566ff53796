package app.adapter;

import android.view.View;

public class DownloadRowShareListener implements View.OnClickListener {
    public final DownloadVideoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        DownloadVideoAdapter downloadVideoAdapter = this.adapter;
        // Set on the whatsapp button; passes the stored path with code 400 so the handler can tell
        // buttons apart.
        downloadVideoAdapter.actionHandler.onShareRequested(downloadVideoAdapter.items.get(this.position), 400, this.position);
    }

    public DownloadRowShareListener(DownloadVideoAdapter downloadVideoAdapter, int i) {
        this.adapter = downloadVideoAdapter;
        this.position = i;
    }
}
