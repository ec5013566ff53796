/*
 * A DataSource.Factory that returns the one FileDataSource it was given for every request instead
 * of building new ones.
 */
package app.core;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

import kasper.moodbook.OpenVideoPlayerActivity;

/**
 * Hands out the data source given at construction; the activity argument is not kept.
 */
public class FileDataSourceProvider implements DataSource.Factory {

    public final FileDataSource dataSource;

    public FileDataSourceProvider(OpenVideoPlayerActivity activity, FileDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public DataSource createDataSource() {
        // Same instance each call, so all sources share its open state.
        return dataSource;
    }
}
