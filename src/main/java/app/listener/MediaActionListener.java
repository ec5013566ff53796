package app.listener;

import app.model.Status;

/**
 * shareType takes the codes listed in VideoViewHolder.onClick: 200, 400, 500 or 600.
 */
public interface MediaActionListener {
    void onVideoSelected(Status status);
    void onDownloadRequested(String url, int position);
    void onShareRequested(String url, int shareType, int position);
    void onVisibilityChanged(boolean isVisible);
    void onSocialShare(boolean isShared, String message, int position);
    void onItemRemoved(int position);
}
