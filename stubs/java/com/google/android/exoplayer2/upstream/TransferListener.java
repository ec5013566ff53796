// Stand-in for ExoPlayer's TransferListener: the library is not served here. Only the type is used; no transfer is reported.
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
}
