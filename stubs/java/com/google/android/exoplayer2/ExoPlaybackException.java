// Stand-in for ExoPlayer's ExoPlaybackException: the library is not served here. Only the type is used, as a listener argument.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
