// Stand-in for ExoPlayer's TrackSelection: the library is not served here. No tracks are chosen, so it only marks the argument.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
