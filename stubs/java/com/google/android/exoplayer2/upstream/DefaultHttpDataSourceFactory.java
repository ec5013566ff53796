// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory: the library is not served here. Makes HTTP data sources with the given user agent.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    /**
     * The listener is dropped here. ExoPlayer's factory passes it to every source it makes.
     */
    public DefaultHttpDataSourceFactory(String userAgent, TransferListener<? super DataSource> listener) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultHttpDataSource(userAgent);
    }
}
