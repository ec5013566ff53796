package app.core;

import android.view.View;

import kasper.moodbook.MainActivity;

public class MainDismissListener implements View.OnClickListener {
    public final b.b.a.l dialog;

    public MainDismissListener(MainActivity activity, b.b.a.l dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes only the dialog; the main activity stays open.
        dialog.dismiss();
    }
}
