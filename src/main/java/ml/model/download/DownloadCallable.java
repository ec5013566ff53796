package ml.model.download;

import java.util.concurrent.Callable;

// Callable that runs startDownload for the given task.
public final class DownloadCallable implements Callable {

    public final c.d.b.c.n.j task;

    public DownloadCallable(final c.d.b.c.n.j task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        // Always returns null, so call() itself gives callers no result.
        ModelDownloadManager.startDownload(task);
        return null;
    }
}
