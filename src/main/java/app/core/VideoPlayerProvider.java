package app.core;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

import kasper.moodbook.OpenVideoPlayerActivity;

/**
 * Hands out the player given at construction; the activity argument is not kept.
 */
public class VideoPlayerProvider implements DataSource.Factory {

    public final FileDataSource player;

    public VideoPlayerProvider(OpenVideoPlayerActivity activity, FileDataSource player) {
        this.player = player;
    }

    @Override
    public DataSource createDataSource() {
        return player;
    }
}
