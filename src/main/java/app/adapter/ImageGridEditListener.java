/*
 * Handles the edit tap on an ImageStatusGridAdapter row: it bumps the shared
 * StatusHolder.editClickCount, then reports the row index to actionHandler.
 */
package app.adapter;

import android.view.View;

import app.util.StatusHolder;

public class ImageGridEditListener implements View.OnClickListener {
    public final ImageStatusGridAdapter adapter;
    /**
     * Bind-time row index, reported unchanged.
     */
    public final int position;

    public ImageGridEditListener(ImageStatusGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Incremented before onEditClick runs, so anything read during that call sees the new
        // count.
        StatusHolder.editClickCount++;
        adapter.actionHandler.onEditClick(position);
    }
}
