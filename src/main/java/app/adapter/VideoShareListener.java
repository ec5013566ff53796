/*
 * Asks the adapter's actionHandler to share the video at the bound position, passing its videoUrl,
 * a fixed code and the position. The item is looked up at tap time, not when the listener is
 * built.
 */
package app.adapter;

import android.view.View;

public class VideoShareListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final int position;

    public VideoShareListener(VideoStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        // Same call as VideoWhatsappListener except for the code: 200 here, 400 there.
        adapter.actionHandler.onShareRequested(this.adapter.items.get(position).videoUrl,200, this.position);
    }
}
