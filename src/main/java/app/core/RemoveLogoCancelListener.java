/*
 * Only dismisses the remove-logo dialog; the constructor accepts the edit activity but keeps no
 * reference to it.
 */
package app.core;

import android.content.DialogInterface;

public class RemoveLogoCancelListener implements DialogInterface.OnClickListener {


    public RemoveLogoCancelListener(EditStatusBaseActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
