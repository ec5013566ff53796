package app.core;

import android.view.View;

import kasper.moodbook.MainActivity;

public class MainDismissFinishListener implements View.OnClickListener {
    public final b.b.a.l dialog;
    public final MainActivity activity;

    public MainDismissFinishListener(MainActivity activity, b.b.a.l dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first so the dialog is not left showing when the main activity finishes.
        dialog.dismiss();
        activity.finish();
    }
}
