package app.adapter;

import android.view.View;

public class DownloadRowSaveListener implements View.OnClickListener {
    public final DownloadVideoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        DownloadVideoAdapter downloadVideoAdapter = this.adapter;
        // Set on the share button; code 200 marks this button among sibling listeners using 400,
        // 500 and 600.
        downloadVideoAdapter.actionHandler.onShareRequested(downloadVideoAdapter.items.get(this.position), 200, this.position);
    }

    public DownloadRowSaveListener(DownloadVideoAdapter downloadVideoAdapter, int i) {
        this.adapter = downloadVideoAdapter;
        this.position = i;
    }
}
