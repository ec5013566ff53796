// Stand-in for ExoPlayer's TrackSelectionArray: the library is not served here. Only the type is used, as a listener argument.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}
