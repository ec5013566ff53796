/*
 * Handles the Yes button of the remove-logo dialog. It shows the shared interstitial ad through
 * the edit activity, then dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;

public class RemoveLogoDialogListener implements DialogInterface.OnClickListener {
    public final EditStatusBaseActivity activity;

    public RemoveLogoDialogListener(EditStatusBaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditStatusBaseActivity.showRemoveLogoAd(activity);
        dialog.dismiss();
    }
}
