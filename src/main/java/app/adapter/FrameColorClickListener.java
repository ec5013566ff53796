/*
 * Handles a tap on one FrameColorAdapter swatch and reports only its position to the editor; the
 * colour array stays in the adapter.
 */
package app.adapter;

import android.view.View;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.EditTextStatusActivity;

/**
 * Sends a frame-color pick to whichever editing activity hosts the adapter.
 */
public class FrameColorClickListener implements View.OnClickListener {
    /**
     * Read on each tap, so the context and listener in use at that moment decide the call.
     */
    public final FrameColorAdapter adapter;
    /**
     * Bind-time row index into the adapter's colors array.
     */
    public final int position;

    public FrameColorClickListener(FrameColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Chooses the call by the context's simple class name, then casts the listener, so context
        // and listener must be the same activity. Any other host ignores the tap.
        if (adapter.context.getClass().getSimpleName().equals("EditTextStatusActivity")) {
            ((EditTextStatusActivity) adapter.listener).onFrameColorSelected(position);
        } else if (adapter.context.getClass().getSimpleName().equals("EditImageStatusActivity")) {
            ((EditImageStatusActivity) adapter.listener).selectFrameColor(position);
        }
    }
}
