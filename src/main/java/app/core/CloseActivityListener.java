/*
 * Click handler that closes the given forgot-password screen by calling finish on it whenever the
 * attached view is tapped.
 */
package app.core;

import android.view.View;

import kasper.moodbook.ForgotPasswordActivity;

public class CloseActivityListener implements View.OnClickListener {
    public final ForgotPasswordActivity activity;

    public CloseActivityListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
