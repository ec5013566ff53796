package app.adapter;

import android.view.View;

public class DownloadRowWhatsappListener implements View.OnClickListener {
    public final DownloadVideoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        DownloadVideoAdapter downloadVideoAdapter = this.adapter;
        // Set on the instagram button; passes the stored path with code 500 to onShareRequested.
        downloadVideoAdapter.actionHandler.onShareRequested(downloadVideoAdapter.items.get(this.position), 500, this.position);
    }

    public DownloadRowWhatsappListener(DownloadVideoAdapter downloadVideoAdapter, int i) {
        this.adapter = downloadVideoAdapter;
        this.position = i;
    }
}
