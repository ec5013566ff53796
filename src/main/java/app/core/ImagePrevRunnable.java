/*
 * Steps the image viewer back one status with wrap-around. It then loads the new image and, when a
 * status bean is present, records a view. It first slides the card in from the left. The position
 * then moves down by one, or jumps to the last index when it is at 0 or below. The item comes from
 * imagePaths in path-only mode and from statusList otherwise.
 */
package app.core;

import android.view.animation.AnimationUtils;

import kasper.moodbook.OpenImageStatusActivity;
import kasper.moodbook.R;

public class ImagePrevRunnable implements Runnable {

    public final OpenImageStatusActivity activity;

    public ImagePrevRunnable(OpenImageStatusActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {

        OpenImageStatusActivity.getStatusCard(activity)
                .startAnimation(AnimationUtils.loadAnimation(OpenImageStatusActivity.getContext(activity), R.anim.slide_from_left));
        // Example: with 5 items, position 0 becomes 4 and position 3 becomes 2. The chosen list is
        // assumed to be non-empty.
        if (OpenImageStatusActivity.getStatusPosition(activity) <= 0) {
            OpenImageStatusActivity.setStatusPosition(activity,
                    OpenImageStatusActivity.isImagePathOnly(activity) ?
                            OpenImageStatusActivity.getImagePaths(activity).size() - 1 :
                            OpenImageStatusActivity.getStatusList(activity).size() - 1);

        } else {
            OpenImageStatusActivity.setStatusPosition(activity, OpenImageStatusActivity.getStatusPosition(activity) - 1);
        }

        if (OpenImageStatusActivity.isImagePathOnly(activity)) {

            OpenImageStatusActivity.setImagePath(activity, OpenImageStatusActivity.getImagePaths(activity)
                    .get(OpenImageStatusActivity.getStatusPosition(activity)));

        } else {

            // Outside path-only mode, the path is the selected status's statusUrl.
            OpenImageStatusActivity.setImagePath(activity,
                    OpenImageStatusActivity.getStatusList(activity)
                            .get(OpenImageStatusActivity.getStatusPosition(activity)).statusUrl);
            // A view is recorded only in list mode and only when the activity has a status bean.
            if (OpenImageStatusActivity.getStatusBean(activity) != null) {
                activity.recordView(OpenImageStatusActivity.getStatusList(activity)
                        .get(OpenImageStatusActivity.getStatusPosition(activity)));
            }
        }
        // Reloading comes last, so it uses the path that was just set.
        OpenImageStatusActivity.reloadImage(activity);
    }
}
