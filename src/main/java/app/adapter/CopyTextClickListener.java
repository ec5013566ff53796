/*
 * Copies a status's text to the clipboard through the adapter's AppUtils helper. Only when the
 * adapter's context has the simple class name TextStatusActivity does it then call viewStatus with
 * the same status.
 */
package app.adapter;

import android.view.View;

import app.model.Status;
import kasper.moodbook.TextStatusActivity;

public class CopyTextClickListener implements View.OnClickListener {
    public final TextStatusAdapter adapter;
    public final Status bean;

    public CopyTextClickListener(TextStatusAdapter adapter, Status bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.helper.copyToClipboard(bean.statusText);
        if (adapter.context.getClass().getSimpleName().equals("TextStatusActivity")) {
            ((TextStatusActivity) adapter.context).viewStatus(bean);
        }
    }
}
