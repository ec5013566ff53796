/*
 * Opens EditTextStatusActivity with the saved status text in the "message" extra, then calls
 * AppUtils.maybeShowAd. The launch casts the adapter's context to MainActivity, so it needs an
 * adapter created with a MainActivity; any other context throws ClassCastException.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.Status;
import app.util.AppUtils;
import kasper.moodbook.EditTextStatusActivity;
import kasper.moodbook.MainActivity;

public class EditDownloadedTextClickListener implements View.OnClickListener {
    public final DownloadedTextAdapter adapter;
    public final Status bean;

    public EditDownloadedTextClickListener(DownloadedTextAdapter adapter, Status bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, EditTextStatusActivity.class);
        intent.putExtra("message", bean.statusText);
        ((MainActivity) adapter.context).startActivity(intent);
        AppUtils.maybeShowAd();
    }
}
