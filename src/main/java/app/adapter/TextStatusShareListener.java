/*
 * Handles the share tap on an UploadedTextStatusAdapter row through the adapter's shared AppUtils.
 */
package app.adapter;

import android.view.View;

import app.model.Status;

/**
 * Passes the status text to shareTextWithChooser; nothing here writes a file.
 */
public class TextStatusShareListener implements View.OnClickListener {
    public final UploadedTextStatusAdapter adapter;
    /**
     * Only its statusText is sent; the chooser picks the target app.
     */
    public final Status bean;

    public TextStatusShareListener(UploadedTextStatusAdapter adapter, Status bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        adapter.helper.shareTextWithChooser( bean.statusText);
    }
}
