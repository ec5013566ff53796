package app.core;

import android.view.View;

import kasper.moodbook.ForgotPasswordActivity;

public class ForgotPasswordDismissFinishListener implements View.OnClickListener {
    public final b.b.a.l dialog;
    public final ForgotPasswordActivity activity;

    public ForgotPasswordDismissFinishListener(ForgotPasswordActivity activity, b.b.a.l dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before finishing so the dialog is not still showing on a finished activity.
        dialog.dismiss();
        activity.finish();
    }
}
