package app.util;

import android.view.View;

public class HideDialogListener implements View.OnClickListener{
    public final b.b.a.l dialog;


    /**
     * The AppUtils argument is not kept; a click only dismisses the dialog.
     */
    public HideDialogListener(AppUtils appUtils, b.b.a.l dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
