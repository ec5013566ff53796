package app.adapter;

import android.view.View;

public class VideoRowDownloadListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        VideoStatusAdapter videoStatusAdapter = this.adapter;
        // Set on the facebook button; same call as VideoRowShareListener but with code 600, which
        // marks which button fired.
        videoStatusAdapter.actionHandler.onShareRequested(videoStatusAdapter.items.get(this.position).videoUrl, 600, this.position);
    }

    public VideoRowDownloadListener(VideoStatusAdapter videoStatusAdapter, int i) {
        this.adapter = videoStatusAdapter;
        this.position = i;
    }
}
