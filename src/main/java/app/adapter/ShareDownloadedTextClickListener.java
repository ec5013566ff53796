/*
 * Shares a saved status's text through the adapter's AppUtils helper with shareTextWithChooser,
 * whereas the WhatsApp button targets a single package.
 */
package app.adapter;

import android.view.View;

import app.model.Status;

public class ShareDownloadedTextClickListener implements View.OnClickListener {
    public final DownloadedTextAdapter adapter;
    public final Status bean;

    public ShareDownloadedTextClickListener(DownloadedTextAdapter adapter, Status bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.helper.shareTextWithChooser(bean.statusText);
    }
}
