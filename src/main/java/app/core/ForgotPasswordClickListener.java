/*
 * Click handler that runs the forgot-password activity's static input check and calls its static
 * password reset only when that check returns true; a false result does nothing here.
 */
package app.core;

import android.view.View;

import kasper.moodbook.ForgotPasswordActivity;

public class ForgotPasswordClickListener implements View.OnClickListener {
    public final ForgotPasswordActivity activity;

    public ForgotPasswordClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ForgotPasswordActivity.validateInput(activity)) {
            ForgotPasswordActivity.resetPassword(activity);
        }
    }
}
