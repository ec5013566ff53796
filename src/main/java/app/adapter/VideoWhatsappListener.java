/*
 * Reports a whatsapp share tap on a VideoStatusAdapter row with that item's videoUrl and the row
 * index.
 */
package app.adapter;

import android.view.View;

public class VideoWhatsappListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    /**
     * Bind-time index, read against items only when tapped.
     */
    public final int position;

    public VideoWhatsappListener(VideoStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // Same call as VideoShareListener except for the code: 400 here, 200 there.
        adapter.actionHandler.onShareRequested(this.adapter.items.get(position).videoUrl,400, position);
    }
}
