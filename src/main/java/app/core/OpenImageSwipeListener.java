/*
 * Turns swipes detected by SwipeListener into slide animations on OpenImageStatusActivity through
 * its static helpers.
 */
package app.core;

import android.content.Context;

import app.util.SwipeListener;
import kasper.moodbook.OpenImageStatusActivity;

/**
 * Maps swipes to slides: down acts like right and up like left, so vertical swipes mirror
 * horizontal ones.
 */
public class OpenImageSwipeListener extends SwipeListener {
    /**
     * Passed to every static call; each swipe acts on this one activity.
     */
    public final OpenImageStatusActivity activity;

    public OpenImageSwipeListener(OpenImageStatusActivity activity, Context context) {
        // SwipeListener takes the context; the activity is kept apart for the static calls.
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSwipeDown() {
        OpenImageStatusActivity.animateSlideRight(activity);
    }

    @Override
    public void onSwipeLeft() {
        OpenImageStatusActivity.animateSlideLeft(activity);
    }

    @Override
    public void onSwipeRight() {
        OpenImageStatusActivity.animateSlideRight(activity);
    }

    @Override
    public void onSwipeUp() {
        OpenImageStatusActivity.animateSlideLeft(activity);
    }
}
