// Stand-in for ExoPlayer's MediaSource: the library is not served here. What a player is prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
