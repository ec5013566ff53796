// Stand-in for ExoPlayer's PlaybackParameters: the library is not served here. Only the type is used, as a listener argument.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    private PlaybackParameters() {
    }
}
