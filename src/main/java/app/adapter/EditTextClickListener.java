/*
 * Opens EditTextStatusActivity from the adapter's context, putting the status text under the
 * "message" extra, the same key the saved-text edit listener uses. It then calls
 * AppUtils.maybeShowAd.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.Status;
import app.util.AppUtils;
import kasper.moodbook.EditTextStatusActivity;

public class EditTextClickListener implements View.OnClickListener {
    public final TextStatusAdapter adapter;
    public final Status bean;

    public EditTextClickListener(TextStatusAdapter adapter, Status bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, EditTextStatusActivity.class);
        intent.putExtra("message", bean.statusText);
        adapter.context.startActivity(intent);
        AppUtils.maybeShowAd();
    }
}
