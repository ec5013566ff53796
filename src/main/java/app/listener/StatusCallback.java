package app.listener;

/**
 * Reports the end of an image save: to the downloads, for editing, or for sharing with a share code.
 */
public interface StatusCallback {
    void onSaveFinished(boolean saved);
    void onEditImageReady(boolean saved, String filePath);
    void onShareImageReady(boolean saved, String filePath, int shareType);
}
