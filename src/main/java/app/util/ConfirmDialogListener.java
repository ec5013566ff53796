package app.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class ConfirmDialogListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final boolean showAd;

    public ConfirmDialogListener(AppUtils appUtils, boolean showAd, AlertDialog dialog) {
        this.showAd = showAd;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When showAd is set, maybeShowAd runs before the dismiss; otherwise the click only
        // dismisses.
        if(showAd){
            AppUtils.maybeShowAd();
        }
        dialog.dismiss();
    }
}
