/*
 * Item-click listener that ignores every click; the UploadStatusActivity given to its constructor
 * is not kept.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import kasper.moodbook.UploadStatusActivity;

public class UploadItemClickNoop implements AdapterView.OnItemClickListener {

    public UploadItemClickNoop(UploadStatusActivity activity) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
