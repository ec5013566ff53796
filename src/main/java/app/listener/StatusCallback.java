package app.listener;

/**
 * Reports visibility changes, messages flagged as errors, and position-bound results.
 */
public interface StatusCallback {
    void onVisibilityChanged(boolean isVisible);
    void onMessage(boolean isError, String message);
    void onResult(boolean includeImage, String message, int position);
}
