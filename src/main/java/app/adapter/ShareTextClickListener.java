/*
 * Shares a status's text through the adapter's AppUtils chooser helper. When the adapter's context
 * has the simple class name TextStatusActivity, it also calls that activity's likeStatus with the
 * same status; other hosts only share.
 */
package app.adapter;

import android.view.View;

import app.model.Status;
import kasper.moodbook.TextStatusActivity;

public class ShareTextClickListener implements View.OnClickListener {
    public final TextStatusAdapter adapter;
    public final Status bean;

    public ShareTextClickListener(TextStatusAdapter adapter, Status bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.helper.shareTextWithChooser(bean.statusText);
        if (adapter.context.getClass().getSimpleName().equals("TextStatusActivity")) {
            ((TextStatusActivity) adapter.context).likeStatus(bean);
        }
    }
}
