/*
 * Opens OpenImageStatusActivity for the clicked image status. The Status is sent as the "Bean"
 * extra and its index as "currentStatusPosition". The adapter's whole list is published through
 * SharedLists.instance.items, so the index and the shared list refer to the same data.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.core.SharedLists;
import app.util.AppUtils;
import kasper.moodbook.OpenImageStatusActivity;

public class OpenImageClickListener implements View.OnClickListener {
    public final ImageStatusAdapter adapter;
    public final int position;

    public OpenImageClickListener(ImageStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OpenImageStatusActivity.class);
        intent.putExtra("Bean", adapter.statuses.get(position));
        SharedLists.instance.items = adapter.statuses;
        intent.putExtra("currentStatusPosition", position);
        adapter.context.startActivity(intent);
        AppUtils.maybeShowAd();
    }
}
