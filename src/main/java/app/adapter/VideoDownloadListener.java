package app.adapter;

import android.view.View;

public class VideoDownloadListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        // Set on the download button; hands the item's videoUrl and row position to
        // onDownloadRequested.
        this.adapter.actionHandler.onDownloadRequested(this.adapter.items.get(this.position).videoUrl, this.position);
    }

    public VideoDownloadListener(VideoStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
