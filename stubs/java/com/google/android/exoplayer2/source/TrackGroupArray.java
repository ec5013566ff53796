// Stand-in for ExoPlayer's TrackGroupArray: the library is not served here. Only the type is used, as a listener argument.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}
