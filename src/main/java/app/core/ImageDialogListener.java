/*
 * Dialog button handler for the image-status editor that makes the activity's text status layout
 * visible again and then dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;

import kasper.moodbook.EditImageStatusActivity;

public class ImageDialogListener implements DialogInterface.OnClickListener {
    public final EditImageStatusActivity activity;

    public ImageDialogListener(EditImageStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button wired to this listener does the same.
        activity.textStatusLayout.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }
}
