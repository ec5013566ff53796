/*
 * Runnable that closes the host fragment's progress dialog, read through
 * LatestStatusFragment.getProgressDialog. It acts only when that dialog exists and is showing, so
 * running it twice, or before any dialog exists, does nothing.
 */
package app.status.fragment;

public class DismissDialogRunnable implements Runnable {
    public final LatestStatusFragment host;

    public DismissDialogRunnable(LatestStatusFragment host) {
        this.host = host;
    }

    @Override public void run() {
        if (LatestStatusFragment.getProgressDialog(host) != null && LatestStatusFragment.getProgressDialog(host).isShowing()) {
            LatestStatusFragment.getProgressDialog(host).dismiss();
        }
    }
}
