/*
 * Opens OpenTextStatusActivity for a status in the main text list, passing its bind-time index as
 * "currentStatusPosition" and the Status as "textBean", with no "isSaved" extra. It overwrites
 * SharedLists.instance.items with this adapter's list, replacing any list left there by an earlier
 * open, and then calls AppUtils.maybeShowAd.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.core.SharedLists;
import app.model.Status;
import app.util.AppUtils;
import kasper.moodbook.OpenTextStatusActivity;

public class OpenTextClickListener implements View.OnClickListener {
    public final TextStatusAdapter adapter;
    public final int position;
    public final Status textBean;

    public OpenTextClickListener(TextStatusAdapter adapter, int position, Status textBean) {
        this.adapter = adapter;
        this.position = position;
        this.textBean = textBean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OpenTextStatusActivity.class);
        intent.putExtra("currentStatusPosition", position);
        intent.putExtra("textBean", textBean);
        SharedLists.instance.items = adapter.statuses;
        adapter.context.startActivity(intent);
        AppUtils.maybeShowAd();
    }
}
