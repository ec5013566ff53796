package app.adapter;

import android.view.View;

public class VideoRowDeleteListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        VideoStatusAdapter videoStatusAdapter = this.adapter;
        // Set on the download button; hands the item's videoUrl and row position to
        // onDownloadRequested.
        videoStatusAdapter.actionHandler.onDownloadRequested(videoStatusAdapter.items.get(this.position).videoUrl, this.position);
    }

    public VideoRowDeleteListener(VideoStatusAdapter videoStatusAdapter, int i) {
        this.adapter = videoStatusAdapter;
        this.position = i;
    }
}
