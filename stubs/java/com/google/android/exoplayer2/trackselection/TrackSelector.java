// Stand-in for ExoPlayer's TrackSelector: the library is not served here. No tracks are chosen, so it only marks the argument.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
