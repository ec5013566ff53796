/*
 * Opens OpenTextStatusActivity with the bound status as textBean and its position as
 * currentStatusPosition. First it puts the adapter's statuses into SharedLists.instance, and it
 * may show an ad after starting.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.core.SharedLists;
import app.model.Status;
import app.util.AppUtils;
import kasper.moodbook.OpenTextStatusActivity;

public class TextStatusOpenListener implements View.OnClickListener {
    public final UploadedTextStatusAdapter adapter;
    public final Status bean;
    public final int position;

    public TextStatusOpenListener(UploadedTextStatusAdapter adapter, Status bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, OpenTextStatusActivity.class);
        intent.putExtra("textBean", bean);
        intent.putExtra("currentStatusPosition", position);
        // This assignment replaces whatever list an earlier open stored.
        SharedLists.instance.items = this.adapter.statuses;
        adapter.context.startActivity(intent);
        AppUtils.maybeShowAd();
    }
}
