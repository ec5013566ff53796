/*
 * Moves OpenImageStatusActivity to its next item, wrapping to the first after the last. It works
 * only through the activity's static accessors. It starts the slide-in on the status card and
 * advances the position in either the image path list or the status list. It then sets the image
 * path, records a view when a status bean exists, and reloads.
 */
package app.core;

import android.view.animation.AnimationUtils;

import kasper.moodbook.OpenImageStatusActivity;
import kasper.moodbook.R;

/**
 * Advances the open status viewer by one item, playing a slide-in animation and then reloading the
 * image.
 */
public class ImageNextRunnable implements Runnable {
    public final OpenImageStatusActivity activity;

    public ImageNextRunnable(OpenImageStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The animation starts before the path changes, so the new image is loaded while the card
        // slides in.
        OpenImageStatusActivity.getStatusCard(activity).startAnimation(AnimationUtils.loadAnimation(OpenImageStatusActivity.getContext(activity), R.anim.slide_from_right));

        // Chooses which list the position walks; with one item the check 0 >= 0 holds and the
        // position stays 0.
        if (OpenImageStatusActivity.isImagePathOnly(activity)) {
            // Wraps to 0 at or past the last index; with three paths the position goes 0, 1, 2, 0.
            OpenImageStatusActivity.setStatusPosition(activity, OpenImageStatusActivity.getStatusPosition(activity) >= OpenImageStatusActivity.getImagePaths(activity).size() - 1 ? 0 : OpenImageStatusActivity.getStatusPosition(activity) + 1);
            OpenImageStatusActivity.setImagePath(activity, OpenImageStatusActivity.getImagePaths(activity).get(OpenImageStatusActivity.getStatusPosition(activity)));
        } else {
            // The same wrap applies over the status list, using each status's statusUrl as the
            // image path.
            OpenImageStatusActivity.setStatusPosition(activity, OpenImageStatusActivity.getStatusPosition(activity) >= OpenImageStatusActivity.getStatusList(activity).size() - 1 ? 0 : OpenImageStatusActivity.getStatusPosition(activity) + 1);
            OpenImageStatusActivity.setImagePath(activity, OpenImageStatusActivity.getStatusList(activity).get(OpenImageStatusActivity.getStatusPosition(activity)).statusUrl);

            // A view is recorded for the newly shown status only when a status bean is set.
            if (OpenImageStatusActivity.getStatusBean(activity) != null) {
                activity.recordView(OpenImageStatusActivity.getStatusList(activity).get(OpenImageStatusActivity.getStatusPosition(activity)));
            }
        }

        // Runs after the path is updated so the new item is the one loaded.
        OpenImageStatusActivity.reloadImage(activity);
    }
}
