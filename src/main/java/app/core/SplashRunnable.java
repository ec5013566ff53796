/*
 * Runnable whose only work is calling SplashActivity.showNextScreen on the activity it was given.
 */
package app.core;

import kasper.moodbook.SplashActivity;

public class SplashRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.showNextScreen(activity);
    }
}
