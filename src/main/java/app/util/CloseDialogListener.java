/*
 * On a click of its view, dismisses the AlertDialog it was built with; the AppUtils argument goes
 * unused.
 */
package app.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class CloseDialogListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public CloseDialogListener(AppUtils appUtils, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
