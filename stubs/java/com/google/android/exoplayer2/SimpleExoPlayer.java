// Stand-in for ExoPlayer's SimpleExoPlayer: the library is not served here, and nothing is
// decoded or drawn. The player only keeps time: prepare moves it from idle through buffering to
// ready, it then runs while playWhenReady is set and reaches ended after PLAYBACK_LENGTH_MS,
// seekTo buffers again at the new position and release ends it. Its
// listeners hear every change through the main looper, as on a device.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Nothing is decoded or played here: every prepared source is taken to last PLAYBACK_LENGTH_MS,
 * whereas ExoPlayer takes the length from the media, and setVolume only stores the value. After
 * prepare, the position runs on the uptime clock only while the player is ready and playWhenReady
 * is set. For example, a seek to 4000 while playing leaves 6000 ms until the ended state.
 * Listeners are always called on the main looper, while ExoPlayer uses the looper of the thread
 * that built the player.
 */
public class SimpleExoPlayer implements Player {

    /** The length every prepared media is taken to have. */
    public static final long PLAYBACK_LENGTH_MS = 10000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    /** Position when the clock last stopped, or when it started running. */
    private long positionMs;
    /** Uptime at which the clock started running, or -1 while it stands still. */
    private long runningSinceMs = -1;
    private boolean released;

    private final Runnable reachEnd = new Runnable() {
        @Override
        public void run() {
            runningSinceMs = -1;
            positionMs = PLAYBACK_LENGTH_MS;
            enterState(STATE_ENDED);
        }
    };

    protected SimpleExoPlayer(RenderersFactory renderersFactory, TrackSelector trackSelector,
            LoadControl loadControl) {
    }

    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        runningSinceMs = -1;
        positionMs = 0;
        postState(STATE_BUFFERING);
        postState(STATE_READY);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        updateClock();
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyState();
            }
        });
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        if (released) {
            return;
        }
        stopClock();
        this.positionMs = Math.max(0, Math.min(positionMs, PLAYBACK_LENGTH_MS));
        if (playbackState == STATE_IDLE) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
                }
                enterState(STATE_BUFFERING);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    listener.onSeekProcessed();
                }
                enterState(STATE_READY);
            }
        });
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        stopClock();
        released = true;
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public long getCurrentPosition() {
        if (runningSinceMs < 0) {
            return positionMs;
        }
        return Math.min(PLAYBACK_LENGTH_MS, positionMs + SystemClock.uptimeMillis() - runningSinceMs);
    }

    private void postState(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                enterState(state);
            }
        });
    }

    private void enterState(int state) {
        playbackState = state;
        updateClock();
        notifyState();
    }

    private void notifyState() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    /** Runs the clock while ready and playing, and stops it otherwise. */
    private void updateClock() {
        boolean running = playbackState == STATE_READY && playWhenReady && !released;
        if (running && runningSinceMs < 0) {
            runningSinceMs = SystemClock.uptimeMillis();
            handler.postDelayed(reachEnd, PLAYBACK_LENGTH_MS - positionMs);
        } else if (!running) {
            stopClock();
        }
    }

    private void stopClock() {
        if (runningSinceMs >= 0) {
            positionMs = getCurrentPosition();
            runningSinceMs = -1;
        }
        handler.removeCallbacks(reachEnd);
    }
}
