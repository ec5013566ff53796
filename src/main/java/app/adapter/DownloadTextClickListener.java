/*
 * Handles the download tap on a TextStatusAdapter row, routing the bound status either to the
 * hosting TextStatusActivity or to the adapter's listener.
 */
package app.adapter;

import android.view.View;

import app.model.Status;
import kasper.moodbook.TextStatusActivity;

public class DownloadTextClickListener implements View.OnClickListener {
    public final TextStatusAdapter adapter;
    /**
     * Captured at bind time and passed on without a fresh lookup in the adapter's data.
     */
    public final Status bean;
    /**
     * Sent only to TextStatusActivity; the listener path gets no index.
     */
    public final int position;

    public DownloadTextClickListener(TextStatusAdapter adapter, Status bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A TextStatusActivity host gets downloadStatus with the status and its bind-time
        // position. Any other host passes the status to the listener, which only the
        // three-argument constructor sets.
        if (adapter.context.getClass().getSimpleName().equals("TextStatusActivity")) {
            ((TextStatusActivity) adapter.context).downloadStatus(bean, position);
        } else {
            adapter.listener.onSaveStatus(bean);
        }
    }
}
