/*
 * When a category row is clicked, copies the toString text of the adapter item at that position
 * into the activity's category input. It then closes the category dialog.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import kasper.moodbook.UploadStatusActivity;

public class UploadItemSelectListener implements AdapterView.OnItemClickListener {
    public final UploadStatusActivity activity;

    public UploadItemSelectListener(UploadStatusActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String selectedItem = parent.getItemAtPosition(position).toString();

        UploadStatusActivity.getCategoryInput(activity).setText(selectedItem);

        UploadStatusActivity.getCategoryDialog(activity).dismiss();
    }
}
