package app.listener;

/**
 * Host of a TextColorEditAdapter. The two editors name their frame colour method differently
 * (onFrameColorSelected, selectFrameColor), and ColorEditClickListener calls each by its own name.
 */
public interface FrameColorPickListener {
}
