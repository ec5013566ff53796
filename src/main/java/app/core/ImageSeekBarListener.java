/*
 * Seek bar handler that changes the image editor's frame width only when the user lets go of the
 * thumb, then reapplies the frame style.
 */
package app.core;

import android.widget.SeekBar;

import kasper.moodbook.EditImageStatusActivity;

public class ImageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageStatusActivity activity;

    public ImageSeekBarListener(EditImageStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The width is twice the progress value, so progress 5 gives a frame width of 10; moves
        // during dragging are ignored.
        activity.frameWidth = seekBar.getProgress() * 2;
        activity.applyFrameStyle();
    }
}
