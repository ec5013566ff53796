/*
 * Handles the Yes button of the exit dialog by saving the status and then leaving the editor. On
 * Android 6.0 and later it first checks write-storage permission. If that permission is missing,
 * it asks for it through hostActivity, closes the dialog and returns without saving or finishing.
 * Otherwise it calls the subclass's saveStatusImage. A false result shows an error toast, closes
 * the dialog and keeps the editor open. A true result continues to the success steps.
 */
package app.core;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

/**
 * Listener for save action in edit activity
 */
public class EditSaveDialogListener implements DialogInterface.OnClickListener {

    public final EditStatusBaseActivity activity;

    public EditSaveDialogListener(EditStatusBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // savePermissionRequestCode, 300 by default, is used as the permission request code.
                ActivityCompat.requestPermissions(activity.hostActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.savePermissionRequestCode);
                // After the permission request, the dialog closes and neither saveStatusImage nor
                // finish is called here.
                dialog.dismiss();
                return;
            } else {
                // With permission already granted, a failed save stops here, so the editor stays
                // open and changesSaved keeps its value.
                if (!activity.saveStatusImage()) {
                    Toast.makeText(activity.appContext, "Some error occurred ", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    return;
                }
            }
        } else {
            // Below Android 6.0, storage permission is granted at install time, so the save runs
            // directly.
            if (!activity.saveStatusImage()) {
                Toast.makeText(activity.appContext, "Some error occurred ", Toast.LENGTH_LONG).show();
                dialog.dismiss();
                return;
            }
        }

        // Reached only with permission and valid content; changesSaved is set back to true before
        // finishing.
        activity.changesSaved = true;
        Toast.makeText(activity.appContext, "Status saved successfully", Toast.LENGTH_LONG).show();
        // The activity is finished before the dialog is dismissed; both come after the success
        // toast.
        activity.finish();
        dialog.dismiss();

    }
}
