/*
 * Plays at most one video at a time in a scrolling list, reusing one player and one PlayerView
 * that move from row to row. onScrollSettled picks the row to play, detaches the view from the
 * previous row and prepares the player with the new row's URL; showVideo later adds the view to
 * that row's container and hides its thumbnail. playPosition, playingRow and videoShown are shared
 * with the listeners through the static accessors, and releasePlayer resets them so the next
 * settle starts over.
 */
package kasper.moodbook.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.util.ArrayList;

import app.model.Status;
import app.viewholder.PlayerChildListener;
import app.viewholder.PlayerClickListener;
import app.viewholder.PlayerStateListener;
import app.viewholder.VideoScrollListener;
import app.viewholder.VideoViewHolder;

/**
 * Autoplay list of video statuses: one player, shown in the media_container of the most visible
 * row once scrolling settles. Rows are found through their tag, the VideoViewHolder.
 */
public class VideoPlayerRecyclerView extends RecyclerView {

    private ArrayList<Status> mediaObjects = new ArrayList<>();
    private SimpleExoPlayer videoPlayer;
    private PlayerView playerView;
    private PlayerClickListener clickListener;
    private VideoViewHolder playingRow;
    private int playPosition = NO_POSITION;
    /**
     * True only between showVideo and the next removeVideoView, while the player view sits in
     * playingRow's container.
     */
    private boolean videoShown;
    /**
     * Set by setMediaObjects and cleared by the first layout that has children, so autoplay runs
     * once per new list.
     */
    private boolean playPending;

    public VideoPlayerRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        playerView = new PlayerView(context);
        playerView.setUseController(false);
        clickListener = new PlayerClickListener(this);
        addOnScrollListener(new VideoScrollListener(this));
        addOnChildAttachStateChangeListener(new PlayerChildListener(this));
        setOnClickListener(clickListener);
    }

    /**
     * The list to play from; the row on screen starts playing after the next layout.
     */
    public void setMediaObjects(ArrayList<Status> mediaObjects) {
        this.mediaObjects = mediaObjects;
        // Reset so that a row at the same position as before counts as new and starts the new
        // list's video.
        playPosition = NO_POSITION;
        playPending = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (playPending && getChildCount() > 0) {
            playPending = false;
            // Posted so that the choice runs after this layout pass ends, when child bounds and
            // adapter positions are final.
            post(new Runnable() {
                @Override
                public void run() {
                    onScrollSettled(false);
                }
            });
        }
    }

    /**
     * Plays the last row at the end of the list, otherwise the row showing the most of itself.
     */
    public void onScrollSettled(boolean atEnd) {
        View target = null;
        int targetVisible = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The part of the child inside the list; for a list 1000 px high, a child from -100 to
            // 300 shows min(300,1000) - max(-100,0) = 300 px. Children fully off screen give 0 or
            // less and never beat the starting 0, and a tie keeps the earlier, upper child.
            int visible = Math.min(child.getBottom(), getHeight()) - Math.max(child.getTop(), 0);
            // At the end of the list visibility is ignored and the child bound to the last item is
            // chosen.
            if (atEnd ? getChildAdapterPosition(child) == mediaObjects.size() - 1 : visible > targetVisible) {
                target = child;
                targetVisible = visible;
            }
        }
        if (target == null || !(target.getTag() instanceof VideoViewHolder)) {
            return;
        }
        int position = getChildAdapterPosition(target);
        // When the row already playing is chosen again with its video showing, its thumbnail,
        // which may have been shown when scrolling stopped, is hidden again.
        if (position == playPosition && videoShown) {
            playingRow.thumbnail.setVisibility(View.GONE);
        }
        // NO_POSITION (-1) and positions past the list are skipped, as is the row already playing,
        // so its video is not restarted.
        if (position == playPosition || position < 0 || position >= mediaObjects.size()) {
            return;
        }
        // Runs before playingRow changes, so the thumbnail it restores belongs to the previous
        // row.
        removeVideoView();
        playPosition = position;
        playingRow = (VideoViewHolder) target.getTag();
        playingRow.rootView.setOnClickListener(clickListener);
        // Created on first use and after releasePlayer; the state listener is added once per
        // player, never twice.
        if (videoPlayer == null) {
            videoPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(getContext()),
                    new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter())),
                    new DefaultLoadControl());
            videoPlayer.addListener(new PlayerStateListener(this));
            playerView.setPlayer(videoPlayer);
        }
        videoPlayer.prepare(new ExtractorMediaSource(Uri.parse(mediaObjects.get(position).videoUrl),
                new DefaultHttpDataSourceFactory("exoplayer_video", null), new DefaultExtractorsFactory(), null, null));
        videoPlayer.setPlayWhenReady(true);
    }

    private void removeVideoView() {
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        if (playingRow != null) {
            playingRow.thumbnail.setVisibility(View.VISIBLE);
        }
        videoShown = false;
    }

    /**
     * Frees the player; the next row to play creates a new one.
     */
    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        // Called while playingRow is still set, so that row's thumbnail is shown again before the
        // reference is dropped.
        removeVideoView();
        // With the position cleared, the next settle can pick even the same row and builds a new
        // player for it.
        playPosition = NO_POSITION;
        playingRow = null;
    }

    public static View getLoadingView(VideoPlayerRecyclerView v) {
        return v.playingRow == null ? null : v.playingRow.progressBar;
    }

    public static SimpleExoPlayer getExoPlayer(VideoPlayerRecyclerView v) {
        return v.videoPlayer;
    }

    public static boolean isVideoShown(VideoPlayerRecyclerView v) {
        return v.videoShown;
    }

    /**
     * Puts the player view into the playing row's media_container and hides its thumbnail.
     */
    public static void showVideo(VideoPlayerRecyclerView v) {
        if (v.playingRow == null) {
            return;
        }
        // addView needs the player view to have no parent; removeVideoView detaches it whenever
        // the row changes.
        v.playingRow.mediaContainer.addView(v.playerView);
        v.videoShown = true;
        v.playerView.requestFocus();
        v.playingRow.thumbnail.setVisibility(View.GONE);
    }

    /**
     * The thumbnail of the row last played, shown again when scrolling stops.
     */
    public static View getPlayingThumbnail(VideoPlayerRecyclerView v) {
        return v.playingRow == null ? null : v.playingRow.thumbnail;
    }

    /**
     * A click mutes the video, or turns the sound back on.
     */
    public static void handlePlayerClick(VideoPlayerRecyclerView v) {
        if (v.videoPlayer != null) {
            // Any volume above zero goes to silence, and silence goes back to full volume 1.
            v.videoPlayer.setVolume(v.videoPlayer.getVolume() > 0f ? 0f : 1f);
        }
    }
}
