/*
 * Click listener that ignores which view was clicked and passes its stored VideoPlayerRecyclerView
 * to the static handlePlayerClick.
 */
package app.viewholder;

import android.view.View;

import kasper.moodbook.media.VideoPlayerRecyclerView;

public class PlayerClickListener implements View.OnClickListener {

    public final VideoPlayerRecyclerView player;

    public PlayerClickListener(VideoPlayerRecyclerView player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        VideoPlayerRecyclerView.handlePlayerClick(this.player);
    }
}
