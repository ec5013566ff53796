/*
 * Click handler for a dialog button on the main screen that dismisses the stored dialog and then
 * finishes the main activity, closing both.
 */
package app.core;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kasper.moodbook.MainActivity;

public class MainDismissFinishListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MainActivity activity;

    public MainDismissFinishListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
