/*
 * Sends a saved status's text straight to the com.whatsapp package through the adapter's AppUtils
 * helper, with no chooser and no further action.
 */
package app.adapter;

import android.view.View;

import app.model.Status;

public class WhatsappDownloadedTextClickListener implements View.OnClickListener {
    public final DownloadedTextAdapter adapter;
    public final Status bean;

    public WhatsappDownloadedTextClickListener(DownloadedTextAdapter adapter, Status bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.helper.shareText(bean.statusText, "com.whatsapp");
    }
}
