/*
 * Closes the explanatory alert dialog, then asks the system for write-external-storage permission
 * on behalf of the splash activity. The request code comes from the activity itself, so the
 * permission result can be matched to this request.
 */
package app.core;

import android.Manifest;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import kasper.moodbook.SplashActivity;

public class SplashPermissionListener implements View.OnClickListener {

    public final SplashActivity activity;
    public final AlertDialog alertDialog;

    public SplashPermissionListener(SplashActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SplashActivity.getStoragePermissionRequestCode(activity));
    }
}
