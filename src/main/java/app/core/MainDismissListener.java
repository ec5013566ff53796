/*
 * Click handler that only dismisses the stored alert dialog; the main activity passed in is
 * neither kept nor used.
 */
package app.core;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kasper.moodbook.MainActivity;

public class MainDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public MainDismissListener(MainActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
