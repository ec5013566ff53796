/*
 * Moves the text status viewer to the previous status with wrap-around. It slides the card in from
 * the left, then moves the position back by one, or to the last index when at 0 or below. It
 * stores that status, copies its text into the display view and the edit field, and increments its
 * view count.
 */
package app.core;

import android.view.animation.AnimationUtils;

import app.model.Status;
import kasper.moodbook.OpenTextStatusActivity;
import kasper.moodbook.R;

public class TextPrevRunnable implements Runnable {

    public final OpenTextStatusActivity activity;

    public TextPrevRunnable(OpenTextStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        OpenTextStatusActivity.getStatusCard(activity)
                .startAnimation(AnimationUtils.loadAnimation(
                        OpenTextStatusActivity.getAppContext(activity), R.anim.slide_from_left));
        // Example: with 4 statuses, position 0 becomes 3 and position 2 becomes 1.
        if (OpenTextStatusActivity.getStatusPosition(activity) <= 0) {
            OpenTextStatusActivity.setStatusPosition(activity, OpenTextStatusActivity.getStatuses(activity).size() - 1);
        } else {
            OpenTextStatusActivity.setStatusPosition(activity, OpenTextStatusActivity.getStatusPosition(activity) - 1);
        }
        OpenTextStatusActivity.setStatus(activity, (Status) OpenTextStatusActivity.getStatuses(activity).get(OpenTextStatusActivity.getStatusPosition(activity)));
        // The text views and the view count change only when the list entry is not null.
        if (OpenTextStatusActivity.getStatus(activity) != null) {
            OpenTextStatusActivity.getStatusText(activity).setText(OpenTextStatusActivity.getStatus(activity).statusText);
            OpenTextStatusActivity.getStatusEditText(activity).setText(OpenTextStatusActivity.getStatus(activity).statusText);
            activity.incrementViewCount(OpenTextStatusActivity.getStatus(activity));
        }

    }

}
