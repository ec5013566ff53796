/*
 * Click handler for a dialog button on the forgot-password screen that dismisses the stored dialog
 * and then finishes the activity, so the dialog and the screen close together in that order.
 */
package app.core;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kasper.moodbook.ForgotPasswordActivity;

public class ForgotPasswordDismissFinishListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ForgotPasswordActivity activity;

    public ForgotPasswordDismissFinishListener(ForgotPasswordActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
