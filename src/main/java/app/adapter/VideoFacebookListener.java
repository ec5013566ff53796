/*
 * Reports a facebook share tap on a VideoStatusAdapter row with the item's videoUrl and row index.
 */
package app.adapter;

import android.view.View;

public class VideoFacebookListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    /**
     * Read against items at tap time, so the url is whatever that slot holds then.
     */
    public final int position;

    @Override
    public void onClick(View view) {
        // Set on the facebook button; same call as VideoInstagramListener but with code 600, which
        // marks which button fired.
        this.adapter.actionHandler.onShareRequested(this.adapter.items.get(this.position).videoUrl, 600, this.position);
    }

    public VideoFacebookListener(VideoStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
