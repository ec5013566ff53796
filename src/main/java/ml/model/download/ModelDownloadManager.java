/*
 * Wraps a model download in Play services Tasks: download() starts the first attempt and hands
 * back a Task that only finishDownload completes. Each attempt gets its own TaskCompletionSource,
 * held in pendingTask, and its continuation, failure handling and retry all run on the main
 * thread. backoff and reporter are shared with the listener classes, which set the delay and
 * report outcomes.
 */
package ml.model.download;

import android.os.Handler;
import android.os.Looper;

import c.d.b.c.h.i.Mb;
import c.d.b.c.h.i.oa;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;

/**
 * The download of one model for one Task. Each attempt runs startDownload through a DownloadCallable,
 * DownloadRetryListener checks its outcome and sets the back-off; a failed attempt is reported and tried
 * again after backoff.delaySeconds, and finishDownload ends the download.
 * Everything runs on the main thread.
 */
public class ModelDownloadManager {

    /** The model to download and the conditions to download it under. */
    public static final class Options {
        public final String modelName;
        public final FirebaseModelDownloadConditions conditions;

        public Options(String modelName, FirebaseModelDownloadConditions conditions) {
            this.modelName = modelName;
            this.conditions = conditions;
        }
    }

    /** The wait before the next attempt. */
    public static final class Backoff {
        public double delaySeconds;
    }

    public final Options options;
    public final DownloadStatusReporter reporter;
    /**
     * Starts at 0.0, so unless DownloadRetryListener sets a delay, a failed attempt is retried
     * with no wait.
     */
    public final Backoff backoff = new Backoff();
    // The attempt in progress; DownloadRetryListener clears it when the attempt ends.
    public Task<Object> pendingTask;
    private final TaskCompletionSource<Void> download = new TaskCompletionSource<>();

    public ModelDownloadManager(Mb logger, Options options) {
        this.options = options;
        this.reporter = new DownloadStatusReporter(logger, new oa(options.modelName));
    }

    /** Starts the download; the Task answered succeeds when finishDownload runs. */
    public Task<Void> download() {
        startAttempt();
        return download.getTask();
    }

    private void startAttempt() {
        TaskCompletionSource<Object> task = new TaskCompletionSource<>();
        pendingTask = task.getTask();
        pendingTask.continueWith(TaskExecutors.MAIN_THREAD, new DownloadRetryListener(this))
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        reporter.reportUnknownError();
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAttempt();
                            }
                        }, (long) (backoff.delaySeconds * 1000));
                    }
                });
        // The attempt is started only after the continuation and failure listener are attached to
        // its task.
        Tasks.call(TaskExecutors.MAIN_THREAD, new DownloadCallable(task));
    }

    /**
     * One attempt of the download, completing the task with the model. There is no model server, so the
     * model counts as downloaded at once.
     */
    public static void startDownload(TaskCompletionSource<Object> task) {
        // trySetResult leaves a task that is already complete unchanged instead of throwing.
        task.trySetResult(Boolean.TRUE);
    }

    /** Reports the success and completes the download's Task. */
    public void finishDownload() {
        reporter.reportSuccess();
        // Only the first call completes the Task that download() returned; later calls are no-ops
        // here, though reportSuccess runs each time.
        download.trySetResult(null);
    }
}
