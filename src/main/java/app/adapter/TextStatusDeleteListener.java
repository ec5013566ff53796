package app.adapter;

import android.view.View;

import app.model.Status;

/**
 * Reports the bound status and its position to listener.onDeleteStatus. The adapter's list is
 * not changed here.
 */
public class TextStatusDeleteListener implements View.OnClickListener {
    public final UploadedTextStatusAdapter adapter;
    public final Status bean;
    public final int position;

    public TextStatusDeleteListener(UploadedTextStatusAdapter adapter, Status bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onDeleteStatus(bean,position);

    }
}
