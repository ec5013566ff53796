package app.core;

import kasper.moodbook.OpenVideoPlayerActivity;

/**
 * Hands out the player given at construction; the activity argument is not kept.
 */
public class VideoPlayerProvider implements c.d.b.a.l.g_2.a_2 {

    public final c.d.b.a.l.q player;

    public VideoPlayerProvider(OpenVideoPlayerActivity activity, c.d.b.a.l.q player) {
        this.player = player;
    }

    @Override
    public c.d.b.a.l.g_2 a() {
        return player;
    }
}
