/*
 * Turns touches on a view into four-way swipe callbacks: onTouch passes each event to a
 * GestureDetector whose listener classifies flings and calls onSwipeRight, onSwipeLeft, onSwipeUp
 * or onSwipeDown.
 */
package app.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public  class SwipeListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    public SwipeListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    /**
     * Returns the detector's verdict, so a true result for a down event keeps the rest of the
     * gesture coming to this listener.
     */
    public boolean onTouch(final View v, final MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Claiming every down event is what lets the detector follow the whole gesture and later
         * report a fling.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // a swipe needs both distance and velocity above 100 along its main axis
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // Example: diffX 150, diffY 40 and velocityX 300 is horizontal and positive,
                    // so onSwipeRight fires; with diffX -80 the move is under the 100 threshold
                    // and nothing fires.
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                }
                else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                    result = true;
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
    }


    /**
     * Subclasses override these to react. The base versions throw, which onFling catches and
     * prints before returning false.
     */
    public void onSwipeRight() {
        throw null;
    }

    public void onSwipeLeft() {
        throw null;
    }

    public void onSwipeUp() {
        throw null;
    }

    public void onSwipeDown() {
        throw null;
    }
}
