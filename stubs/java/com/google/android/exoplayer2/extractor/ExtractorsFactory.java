// Stand-in for ExoPlayer's ExtractorsFactory: the library is not served here. Nothing is demuxed, so it only marks the argument.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
