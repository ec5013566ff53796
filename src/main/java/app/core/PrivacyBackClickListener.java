/*
 * Closes the privacy policy screen when the back view is clicked, by finishing the activity it was
 * built with.
 */
package app.core;

import android.view.View;

import kasper.moodbook.PrivacyPolicyActivity;

public class PrivacyBackClickListener implements View.OnClickListener {

    public final PrivacyPolicyActivity activity;

    public PrivacyBackClickListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
