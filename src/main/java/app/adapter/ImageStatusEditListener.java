package app.adapter;

import android.view.View;

public class ImageStatusEditListener implements View.OnClickListener {
    public final ImagePathAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        // Set on the edit button of an ImagePathAdapter row; reports the position to
        // onEditClick.
        this.adapter.actionHandler.onEditClick(this.position);
    }

    public ImageStatusEditListener(ImagePathAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
