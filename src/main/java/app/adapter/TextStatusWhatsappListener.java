/*
 * Passes the bound status's statusText to the adapter helper's shareText with the package name
 * com.whatsapp, so the share is aimed at that app.
 */
package app.adapter;

import android.view.View;

import app.model.Status;

public class TextStatusWhatsappListener implements View.OnClickListener {
    public final UploadedTextStatusAdapter adapter;
    public final Status bean;

    public TextStatusWhatsappListener(UploadedTextStatusAdapter adapter, Status bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        adapter.helper.shareText( bean.statusText, "com.whatsapp");
    }
}
