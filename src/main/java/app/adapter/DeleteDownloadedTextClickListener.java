/*
 * Forwards a delete request for a saved status to the adapter's ItemActionListener, passing both
 * the Status and the row position recorded when the row was bound.
 */
package app.adapter;

import android.view.View;

import app.model.Status;

public class DeleteDownloadedTextClickListener implements View.OnClickListener {
    public final DownloadedTextAdapter adapter;
    public final Status bean;
    public final int position;

    public DeleteDownloadedTextClickListener(DownloadedTextAdapter adapter, Status bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onDeleteStatus(bean, position);
    }
}
