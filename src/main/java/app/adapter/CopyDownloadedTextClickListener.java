/*
 * When a row's copy button is clicked, copies the saved status text to the clipboard through the
 * owning DownloadedTextAdapter's shared AppUtils helper.
 */
package app.adapter;

import android.view.View;

import app.model.Status;

public class CopyDownloadedTextClickListener implements View.OnClickListener {
    public final DownloadedTextAdapter adapter;
    public final Status bean;

    public CopyDownloadedTextClickListener(DownloadedTextAdapter adapter, Status bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.helper.copyToClipboard(bean.statusText);
    }
}
