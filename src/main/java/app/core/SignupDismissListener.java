/*
 * Only dismisses the alert dialog it was given; the SignupActivity passed to the constructor is
 * neither stored nor used.
 */
package app.core;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kasper.moodbook.SignupActivity;

public class SignupDismissListener implements View.OnClickListener {

    public final AlertDialog alertDialog;

    public SignupDismissListener(SignupActivity activity, AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }


    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
    }
}
