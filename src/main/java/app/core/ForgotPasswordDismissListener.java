package app.core;

import android.view.View;

import kasper.moodbook.ForgotPasswordActivity;

public class ForgotPasswordDismissListener implements View.OnClickListener {
    public final b.b.a.l dialog;

    public ForgotPasswordDismissListener(ForgotPasswordActivity activity, b.b.a.l dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes only the dialog; the forgot-password screen stays open.
        dialog.dismiss();
    }
}
