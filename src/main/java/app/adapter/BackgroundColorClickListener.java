/*
 * Handles a tap on a ColorPickerAdapter swatch. It checks which editing activity the adapter's
 * context is by simple class name, then casts the adapter's listener to that type and calls
 * applyBackgroundColor, so context and listener must be the same activity.
 */
package app.adapter;

import android.view.View;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.EditTextStatusActivity;

/**
 * Sends a background colour pick from a ColorPickerAdapter row to the editing screen, as the row's
 * position.
 */
public class BackgroundColorClickListener implements View.OnClickListener {
    public final ColorPickerAdapter host;
    /**
     * Bind-time row index, passed on unchanged.
     */
    public final int position;

    public BackgroundColorClickListener(ColorPickerAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only an exact simple-name match acts; other contexts ignore the click.
        if (host.context.getClass().getSimpleName().equals("EditTextStatusActivity")) {
            ((EditTextStatusActivity) host.listener).applyBackgroundColor(position);
        } else if (host.context.getClass().getSimpleName().equals("EditImageStatusActivity")) {
            ((EditImageStatusActivity) host.listener).applyBackgroundColor(position);
        }
    }
}
