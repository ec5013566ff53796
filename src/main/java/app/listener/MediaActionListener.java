/*
 * Receives video-row actions: full-screen selection, download and share requests by URL and
 * position, save outcomes, and row removal.
 */
package app.listener;

import app.model.Status;

public interface MediaActionListener {
    void onVideoSelected(Status status);
    void onDownloadRequested(String url, int position);
    void onShareRequested(String url, int shareType, int position);
    void onSaveFinished(boolean saved);
    void onSocialShare(boolean saved, String filePath, int shareType);
    void onItemRemoved(int position);
}
