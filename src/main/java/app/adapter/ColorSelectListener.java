/*
 * Click handler for a color swatch that passes its row position to the hosting edit screen's
 * applyTextColor. The host is chosen by the simple class name of the adapter's context, and
 * listener is then cast to that activity; with any other context the click does nothing.
 */
package app.adapter;

import android.view.View;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.EditTextStatusActivity;

public class ColorSelectListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final int position;

    public ColorSelectListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context.getClass().getSimpleName().equals("EditTextStatusActivity")) {
            ((EditTextStatusActivity) adapter.listener).applyTextColor(position);
        } else if (adapter.context.getClass().getSimpleName().equals("EditImageStatusActivity")) {
            ((EditImageStatusActivity) adapter.listener).applyTextColor(position);
        }
    }
}
