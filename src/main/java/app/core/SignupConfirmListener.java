/*
 * Confirm click handler for a signup alert dialog. It dismisses the dialog first, then starts
 * SignupActivity.attemptLogin on the stored activity, so the dialog is gone before the attempt
 * runs.
 */
package app.core;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kasper.moodbook.SignupActivity;

public class SignupConfirmListener implements View.OnClickListener {

    public final SignupActivity activity;
    public final AlertDialog alertDialog;

    public SignupConfirmListener(SignupActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
        SignupActivity.attemptLogin(activity);
    }
}
