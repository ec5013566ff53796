/*
 * Sizes the text-status editor's canvas just before the status image is first drawn. The measured
 * image bounds are cut to a square on the shorter side, so 1080 by 1400 becomes 1080 by 1080,
 * which is set as the canvas layout size before the canvas gets a white background.
 */
package app.core;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import kasper.moodbook.EditTextStatusActivity;
import kasper.moodbook.R;

public class TextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final EditTextStatusActivity activity;

    public TextPreDrawListener(EditTextStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes the sizing run on one pre-draw pass only.
        activity.statusImage.getViewTreeObserver().removeOnPreDrawListener(this);

        activity.canvasWidth = activity.statusImage.getMeasuredWidth();
        activity.canvasHeight = activity.statusImage.getMeasuredHeight();

        // Make the canvas square, using the shorter side
        if (activity.canvasWidth > activity.canvasHeight) {
            activity.canvasWidth = activity.canvasHeight;
        } else {
            activity.canvasHeight = activity.canvasWidth;
        }
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(activity.canvasWidth, activity.canvasHeight);
        activity.statusCanvas.setLayoutParams(relativeParams);

        activity.statusCanvas.setBackgroundColor(activity.getResources().getColor(R.color.white));

        Log.i("#Swap", "w=" + activity.canvasWidth + " h=" + activity.canvasHeight);
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
