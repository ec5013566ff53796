// Stand-in for ExoPlayer's RenderersFactory: the library is not served here. Nothing is rendered, so it only marks the argument.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
