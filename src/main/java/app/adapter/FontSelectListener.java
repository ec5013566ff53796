/*
 * Click handler for a font row that applies its Typeface on the host screen. The host is chosen by
 * the simple class name of the adapter's context, and listener is cast to that activity. The text
 * editor receives the typeface through applyTypeface, the image editor through applyFont, and any
 * other host ignores the click.
 */
package app.adapter;

import android.graphics.Typeface;
import android.view.View;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.EditTextStatusActivity;

public class FontSelectListener implements View.OnClickListener {

    public final FontAdapter adapter;
    public final Typeface typeface;

    public FontSelectListener(FontAdapter adapter, Typeface typeface) {
        this.adapter = adapter;
        this.typeface = typeface;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context.getClass().getSimpleName().equals("EditTextStatusActivity")) {
            ((EditTextStatusActivity) adapter.listener).applyTypeface(typeface);
        } else if (adapter.context.getClass().getSimpleName().equals("EditImageStatusActivity")) {
            ((EditImageStatusActivity) adapter.listener).applyFont(typeface);
        }
    }
}
