package app.viewholder;

import android.util.Log;
import android.view.View;

import c.d.b.a.F;
import c.d.b.a.H;
import c.d.b.a.h.B;
import c.d.b.a.h_2;
import c.d.b.a.j.j;
import c.d.b.a.x;
import c.d.b.a.z;

import kasper.moodbook.media.VideoPlayerRecyclerView;

/**
 * Only the playback-state callback has a body; every other player callback returns at once.
 */
public class PlayerStateListener implements z.b_2 {

    public final VideoPlayerRecyclerView player;

    public PlayerStateListener(VideoPlayerRecyclerView player) {
        this.player = player;
    }

    @Override
    public void a(x error) {

    }

    @Override
    public void a(H timeline, Object manifest, int reason) {

    }

    @Override
    public void a(B trackGroups, j trackSelections) {

    }

    @Override
    public void a(boolean isLoading) {

    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {

        // State codes follow the case labels: 1 idle, 2 buffering, 3 ready, 4 ended.
        switch (playbackState) {

            case 2: // buffering
                Log.e("VideoPlayerRecyclerView", "onPlayerStateChanged: Buffering video.");
                // The loading view can be null, so it is checked before every visibility change.
                if (VideoPlayerRecyclerView.getLoadingView(this.player) != null) {
                    VideoPlayerRecyclerView.getLoadingView(this.player).setVisibility(View.VISIBLE);
                }
                break;

            case 4: // ended
                Log.d("VideoPlayerRecyclerView", "onPlayerStateChanged: Video ended.");
                F exoPlayer = VideoPlayerRecyclerView.getExoPlayer(this.player);
                exoPlayer.j.e();
                exoPlayer.b_4.a(0L);
                break;

            case 1: // idle
                break;

            case 3: // ready
                Log.e("VideoPlayerRecyclerView", "onPlayerStateChanged: Ready to play.");
                if (VideoPlayerRecyclerView.getLoadingView(this.player) != null) {
                    VideoPlayerRecyclerView.getLoadingView(this.player).setVisibility(View.GONE);
                }
                // showVideo runs only while isVideoShown is false, so a ready state that follows
                // buffering just hides the loading view.
                if(!VideoPlayerRecyclerView.isVideoShown(this.player)) {
                    VideoPlayerRecyclerView.showVideo(this.player);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void a(h_2 error) {

    }

    @Override
    public void a() {

    }

    @Override
    public void a(int repeatMode) {

    }

    @Override
    public void b(int repeatMode) {

    }

    @Override
    public void b(boolean shuffleModeEnabled) {

    }
}
