/*
 * Reacts to ExoPlayer state changes for one VideoPlayerRecyclerView, reaching its loading view,
 * player and video visibility through static accessors. Only onPlayerStateChanged has a body;
 * every other event callback is empty. Buffering shows the loading indicator, readiness hides it
 * and reveals the video, and the end of a clip rewinds it.
 */
package app.viewholder;

import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import kasper.moodbook.media.VideoPlayerRecyclerView;

public class PlayerStateListener implements Player.EventListener {

    public final VideoPlayerRecyclerView player;

    public PlayerStateListener(VideoPlayerRecyclerView player) {
        this.player = player;
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // playWhenReady is not consulted; only the state decides what happens, and STATE_IDLE and
        // any unlisted value change nothing.
        switch (playbackState) {

            case Player.STATE_BUFFERING:
                Log.e("VideoPlayerRecyclerView", "onPlayerStateChanged: Buffering video.");
                // The loading view may be null, so it is checked before each visibility change;
                // the accessor is called again for the change itself.
                if (VideoPlayerRecyclerView.getLoadingView(this.player) != null) {
                    VideoPlayerRecyclerView.getLoadingView(this.player).setVisibility(View.VISIBLE);
                }
                break;

            case Player.STATE_ENDED:
                Log.d("VideoPlayerRecyclerView", "onPlayerStateChanged: Video ended.");
                // Seeking to position 0 puts the ended clip back at its start.
                VideoPlayerRecyclerView.getExoPlayer(this.player).seekTo(0L);
                break;

            case Player.STATE_IDLE:
                break;

            case Player.STATE_READY:
                Log.e("VideoPlayerRecyclerView", "onPlayerStateChanged: Ready to play.");
                if (VideoPlayerRecyclerView.getLoadingView(this.player) != null) {
                    VideoPlayerRecyclerView.getLoadingView(this.player).setVisibility(View.GONE);
                }
                // The video is revealed only when it is not already shown, so a later READY, such
                // as after rebuffering, does not call showVideo again.
                if(!VideoPlayerRecyclerView.isVideoShown(this.player)) {
                    VideoPlayerRecyclerView.showVideo(this.player);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }
}
