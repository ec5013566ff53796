package app.listener;

/**
 * Host of a FrameColorAdapter. The two editors name their frame colour method differently
 * (onFrameColorSelected, selectFrameColor), and FrameColorClickListener calls each by its own name.
 */
public interface FrameColorPickListener {
}
