package app.adapter;

import android.view.View;

public class VideoRowShareListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        VideoStatusAdapter videoStatusAdapter = this.adapter;
        // Set on the instagram button; passes code 500 with the item's videoUrl so the handler can
        // tell this button apart.
        videoStatusAdapter.actionHandler.onShareRequested(videoStatusAdapter.items.get(this.position).videoUrl, 500, this.position);
    }

    public VideoRowShareListener(VideoStatusAdapter videoStatusAdapter, int i) {
        this.adapter = videoStatusAdapter;
        this.position = i;
    }
}
