/*
 * Advances the text status viewer to the next status with wrap-around. It slides the card in from
 * the right, then moves the position forward or back to 0. It stores the status at that index,
 * copies its text into both the display view and the edit field, and increments its view count.
 */
package app.core;

import android.view.animation.AnimationUtils;

import app.model.Status;
import kasper.moodbook.OpenTextStatusActivity;
import kasper.moodbook.R;

public class TextNextRunnable implements Runnable {

    public final OpenTextStatusActivity activity;

    public TextNextRunnable(OpenTextStatusActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {


        OpenTextStatusActivity.getStatusCard(activity)
                .startAnimation(AnimationUtils.loadAnimation(
                        OpenTextStatusActivity.getAppContext(activity), R.anim.slide_from_right));
        // At or past the last index the position wraps to 0. For example, with 4 statuses, 3
        // becomes 0 and 1 becomes 2.
        if (OpenTextStatusActivity.getStatusPosition(activity) >= OpenTextStatusActivity.getStatuses(activity).size() - 1) {
            OpenTextStatusActivity.setStatusPosition(activity, 0);
        } else {
            OpenTextStatusActivity.setStatusPosition(activity, OpenTextStatusActivity.getStatusPosition(activity) + 1);
        }
        OpenTextStatusActivity.setStatus(activity,
                (Status) OpenTextStatusActivity.getStatuses(activity).get(OpenTextStatusActivity.getStatusPosition(activity)));
        // A null entry leaves both text views unchanged and counts no view.
        if (OpenTextStatusActivity.getStatus(activity) != null) {
            OpenTextStatusActivity.getStatusText(activity).setText(OpenTextStatusActivity.getStatus(activity).statusText);
            OpenTextStatusActivity.getStatusEditText(activity).setText(OpenTextStatusActivity.getStatus(activity).statusText);
            activity.incrementViewCount(OpenTextStatusActivity.getStatus(activity));
        }

    }

}
