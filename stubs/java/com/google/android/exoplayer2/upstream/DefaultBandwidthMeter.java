// Stand-in for ExoPlayer's DefaultBandwidthMeter: the library is not served here. Nothing is measured, so it only marks the argument.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {

    /**
     * Measures nothing, unlike ExoPlayer's meter, which estimates bitrate from the transfers it
     * sees.
     */
    public DefaultBandwidthMeter() {
    }
}
