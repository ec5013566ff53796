/*
 * Handles the save tap on an UploadedTextStatusAdapter row by inserting the bound status into the
 * local database.
 */
package app.adapter;

import android.view.View;

import app.db.StatusDatabase;
import app.model.Status;

/**
 * Saves the bound status through a new StatusDatabase made on each tap.
 */
public class TextStatusSaveListener implements View.OnClickListener {
    public final UploadedTextStatusAdapter adapter;
    /**
     * The status captured at bind time; it is inserted as is.
     */
    public final Status bean;

    public TextStatusSaveListener(UploadedTextStatusAdapter adapter, Status bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        new StatusDatabase(adapter.context).insertStatus(bean);

    }
}
