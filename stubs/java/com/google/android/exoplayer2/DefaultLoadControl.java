// Stand-in for ExoPlayer's DefaultLoadControl: the library is not served here. Nothing is buffered, so it only marks the argument.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl() {
    }
}
