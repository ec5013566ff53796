/*
 * Turns swipe gestures on a text status into card moves. Right and up swipes both call
 * slideCardRight, while left and down swipes both call slideCardLeft. The vertical gestures
 * therefore repeat the horizontal ones, and the context goes to SwipeListener.
 */
package app.core;

import android.content.Context;

import app.util.SwipeListener;
import kasper.moodbook.OpenTextStatusActivity;

public class TextStatusGestureHandler extends SwipeListener {

    public final OpenTextStatusActivity activity;

    public TextStatusGestureHandler(OpenTextStatusActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onSwipeRight() {
        OpenTextStatusActivity.slideCardRight(activity);
    }

    @Override
    public void onSwipeLeft() {
        OpenTextStatusActivity.slideCardLeft(activity);
    }

    @Override
    public void onSwipeUp() {

        OpenTextStatusActivity.slideCardRight(activity);

    }

    @Override
    public void onSwipeDown() {
        OpenTextStatusActivity.slideCardLeft(activity);
    }
}
