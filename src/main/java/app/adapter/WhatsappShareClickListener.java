/*
 * Sends a status's text to the com.whatsapp package through the adapter's helper. If the adapter's
 * context has the simple class name TextStatusActivity, it then calls that activity's likeStatus
 * with the same status.
 */
package app.adapter;

import android.view.View;

import app.model.Status;
import kasper.moodbook.TextStatusActivity;

public class WhatsappShareClickListener implements View.OnClickListener {
    public final TextStatusAdapter adapter;
    public final Status bean;

    public WhatsappShareClickListener(TextStatusAdapter adapter, Status bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.helper.shareText(bean.statusText, "com.whatsapp");
        if (adapter.context.getClass().getSimpleName().equals("TextStatusActivity")) {
            ((TextStatusActivity) adapter.context).likeStatus(bean);
        }
    }
}
