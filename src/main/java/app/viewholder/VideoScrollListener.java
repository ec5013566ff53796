/*
 * Scroll listener that acts only when a VideoPlayerRecyclerView's scrolling comes to rest, telling
 * the player whether the bottom of the list has been reached; onScrolled does nothing.
 */
package app.viewholder;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kasper.moodbook.media.VideoPlayerRecyclerView;

public class VideoScrollListener extends RecyclerView.OnScrollListener {

    public final VideoPlayerRecyclerView player;

    public VideoScrollListener(VideoPlayerRecyclerView player) {
        this.player = player;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                Log.d("VideoPlayerRecyclerView", "onScrollStateChanged: called.");
                final VideoPlayerRecyclerView vplayer = this.player;

                // there's a special case when the end of the list has been reached.
                // Need to handle that with this bit of logic
                if(VideoPlayerRecyclerView.getPlayingThumbnail(vplayer) != null) {
                    // The thumbnail returned by getPlayingThumbnail, if any, is made visible
                    // before onScrollSettled runs.
                    VideoPlayerRecyclerView.getPlayingThumbnail(vplayer).setVisibility(View.VISIBLE);
                }

                // canScrollVertically(1) is false once nothing is left below, so onScrollSettled
                // gets true at the end of the list and false anywhere else.
                if(!recyclerView.canScrollVertically(1)){
                    vplayer.onScrollSettled(true);
                }else{
                    vplayer.onScrollSettled(false);
                }
                break;
        }
    }
}
