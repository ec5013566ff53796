/*
 * Dialog button handler that only dismisses the dialog it was called from; the activity argument
 * is accepted but never stored.
 */
package app.core;

import android.content.DialogInterface;

import kasper.moodbook.EditImageStatusActivity;

public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(EditImageStatusActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
