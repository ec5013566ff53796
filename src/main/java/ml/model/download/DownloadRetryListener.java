package ml.model.download;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.common.FirebaseMLException;

public final class DownloadRetryListener implements Continuation {

    public final ModelDownloadManager manager;


    public DownloadRetryListener(final ModelDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object then(Task task) throws FirebaseMLException {
        // Cleared before the outcome is checked, so it is null whether this returns or throws.
        manager.pendingTask = null;

        final Exception e = task.getException();

        // Increase the delay. Wait at least 1/2 sec and then double up to 1 min, plus random jitter.
        if (e != null) {
            // Example: a delay of 0 becomes 1, ending between 1 and 2; 40 becomes 80, is capped to
            // 60, and ends between 60 and 120.
            manager.backoff.delaySeconds = Math.max(manager.backoff.delaySeconds, 0.5) * 2;
            if (manager.backoff.delaySeconds > 60) {
                manager.backoff.delaySeconds = 60;
            }
            manager.backoff.delaySeconds += Math.random() * manager.backoff.delaySeconds;
        }

        if (e == null && task.getResult() != null) {
            // No error, and the download completed.
            manager.backoff.delaySeconds = 0;
            manager.finishDownload();
            return null;
        }

        // Error or no result.
        throw new FirebaseMLException("Model not downloaded.", FirebaseMLException.INTERNAL, e);
    }
}
