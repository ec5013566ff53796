/*
 * Copies the bound status's statusText through the adapter's helper. The Status is captured when
 * the listener is built, not looked up by position.
 */
package app.adapter;

import android.view.View;

import app.model.Status;

public class TextStatusCopyListener implements View.OnClickListener {
    public final UploadedTextStatusAdapter adapter;
    public final Status bean;

    public TextStatusCopyListener(UploadedTextStatusAdapter adapter, Status bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        adapter.helper.copyToClipboard(bean.statusText);
    }
}
