package app.core;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import kasper.moodbook.EditTextStatusActivity;
import kasper.moodbook.R;

/**
 * Squares the status canvas to the shorter measured side of the status image before its first
 * draw.
 */
public class TextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final EditTextStatusActivity activity;

    public TextPreDrawListener(EditTextStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so this runs only once; the relayout from setLayoutParams below will not
        // call it again.
        activity.statusImage.getViewTreeObserver().removeOnPreDrawListener(this);

        // For example, a measured size of 720 by 1280 gives a 720 by 720 canvas.
        EditTextStatusActivity.setMaxSizeX(activity, activity.statusImage.getMeasuredWidth());
        EditTextStatusActivity.setMaxSizeY(activity, activity.statusImage.getMeasuredHeight());

        // Make the canvas square, using the shorter side
        if (EditTextStatusActivity.getMaxSizeX(activity) > EditTextStatusActivity.getMaxSizeY(activity)) {
            int diff = EditTextStatusActivity.getMaxSizeX(activity) - EditTextStatusActivity.getMaxSizeY(activity);
            EditTextStatusActivity.setMaxSizeX(activity, EditTextStatusActivity.getMaxSizeY(activity));
        } else {
            int diff = EditTextStatusActivity.getMaxSizeY(activity) - EditTextStatusActivity.getMaxSizeX(activity);
            EditTextStatusActivity.setMaxSizeY(activity, EditTextStatusActivity.getMaxSizeX(activity));
        }
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(EditTextStatusActivity.getMaxSizeX(activity), EditTextStatusActivity.getMaxSizeY(activity));
        activity.statusCanvasLayout.setLayoutParams(relativeParams);

        activity.statusCanvasLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));

        Log.i("#Swap", "w=" + EditTextStatusActivity.getMaxSizeX(activity) + " h=" + EditTextStatusActivity.getMaxSizeY(activity));
        // Returning true lets this frame draw.
        return true;
    }
}
