/*
 * Handles the No button of the exit dialog. It closes the dialog, then finishes the edit activity
 * without saving, so any unsaved edits are dropped.
 */
package app.core;

import android.content.DialogInterface;

/**
 * Listener for exit action in edit activity
 */
public class EditExitDialogListener implements DialogInterface.OnClickListener {
    public final EditStatusBaseActivity activity;

    public EditExitDialogListener(EditStatusBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
