package app.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class ConfirmDialogListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final boolean clearFirst;

    public ConfirmDialogListener(AppUtils appUtils, boolean clearFirst, AlertDialog dialog) {
        this.clearFirst = clearFirst;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // When clearFirst is set, maybeShowAd runs before the dismiss; otherwise the click only
        // dismisses.
        if(clearFirst){
            AppUtils.maybeShowAd();
        }
        dialog.dismiss();
    }
}
