package app.util;

import android.view.View;

public class ConfirmDialogListener implements View.OnClickListener {

    public final b.b.a.l dialog;
    public final boolean clearFirst;

    public ConfirmDialogListener(AppUtils appUtils, boolean clearFirst, b.b.a.l dialog) {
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
