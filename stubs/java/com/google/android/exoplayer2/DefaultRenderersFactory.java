// Stand-in for ExoPlayer's DefaultRenderersFactory: the library is not served here. Nothing is rendered, so it only marks the argument.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
