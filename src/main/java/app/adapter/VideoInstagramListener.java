/*
 * Reports an instagram share tap on a VideoStatusAdapter row with the item's videoUrl and row
 * index.
 */
package app.adapter;

import android.view.View;

public class VideoInstagramListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    /**
     * Indexes items when tapped and is also sent as the reported row index.
     */
    public final int position;

    @Override
    public void onClick(View view) {
        // Set on the instagram button; passes code 500 with the item's videoUrl so the handler can
        // tell this button apart.
        this.adapter.actionHandler.onShareRequested(this.adapter.items.get(this.position).videoUrl, 500, this.position);
    }

    public VideoInstagramListener(VideoStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
