/*
 * Opens OpenVideoViewPlayerActivity for a tapped downloaded-video row, passing that row's entry
 * from the adapter's items as the VideoPath extra. The adapter's context is cast to MainActivity
 * to start it, so any other context type throws ClassCastException.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import kasper.moodbook.MainActivity;
import kasper.moodbook.OpenVideoViewPlayerActivity;

public class VideoPlayListener implements View.OnClickListener {
    public final DownloadVideoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, OpenVideoViewPlayerActivity.class);
        intent.putExtra("VideoPath", this.adapter.items.get(this.position));
        ((MainActivity) this.adapter.context).startActivity(intent);
    }

    public VideoPlayListener(DownloadVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
