/*
 * Opens OpenVideoPlayerActivity with the video item at the bound position as the Bean extra. The
 * item is read from the adapter's list at tap time. The adapter's context must be a MainActivity,
 * or the cast throws.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import kasper.moodbook.MainActivity;
import kasper.moodbook.OpenVideoPlayerActivity;

public class VideoClickListener implements View.OnClickListener {
    public final VideoStatusAdapter adapter;
    public final int position;

    public VideoClickListener(VideoStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, OpenVideoPlayerActivity.class);
        intent.putExtra("Bean",this.adapter.items.get(position));
        ((MainActivity)adapter.context).startActivity(intent);
    }
}
