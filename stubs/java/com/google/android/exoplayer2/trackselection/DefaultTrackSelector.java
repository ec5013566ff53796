// Stand-in for ExoPlayer's DefaultTrackSelector: the library is not served here. No tracks are chosen, so it only marks the argument.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
