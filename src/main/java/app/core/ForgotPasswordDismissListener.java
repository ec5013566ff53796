/*
 * Click handler that only dismisses the stored alert dialog and leaves the forgot-password screen
 * open; the activity argument is accepted but not kept.
 */
package app.core;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kasper.moodbook.ForgotPasswordActivity;

public class ForgotPasswordDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ForgotPasswordDismissListener(ForgotPasswordActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
