/*
 * Opens OpenTextStatusActivity for a saved text status with "isSaved" set to true, unlike
 * OpenTextClickListener, which sends no such flag. The Status travels as "textBean" and its
 * bind-time index as "currentStatusPosition". The adapter's saved list is placed in
 * SharedLists.instance.items before the launch.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.core.SharedLists;
import app.model.Status;
import app.util.AppUtils;
import kasper.moodbook.OpenTextStatusActivity;

public class OpenSavedTextClickListener implements View.OnClickListener {
    public final DownloadedTextAdapter adapter;
    public final Status bean;
    public final int position;

    public OpenSavedTextClickListener(DownloadedTextAdapter adapter, Status bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OpenTextStatusActivity.class);
        intent.putExtra("textBean", bean);
        intent.putExtra("isSaved", true);
        intent.putExtra("currentStatusPosition", position);
        SharedLists.instance.items = adapter.statuses;
        adapter.context.startActivity(intent);
        AppUtils.maybeShowAd();
    }
}
