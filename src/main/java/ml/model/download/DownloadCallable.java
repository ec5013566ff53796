/*
 * Lets an executor run ModelDownloadManager.startDownload for the held task completion source;
 * call returns null, so callers get nothing from the callable's own result.
 */
package ml.model.download;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

// Callable that runs startDownload for the given task.
public final class DownloadCallable implements Callable {

    public final TaskCompletionSource task;

    public DownloadCallable(final TaskCompletionSource task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        ModelDownloadManager.startDownload(task);
        return null;
    }
}
