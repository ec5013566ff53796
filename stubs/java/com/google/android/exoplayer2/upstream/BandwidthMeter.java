// Stand-in for ExoPlayer's BandwidthMeter: the library is not served here. Nothing is measured, so it only marks the argument.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
