package app.adapter;

import android.view.View;

public class ImageShareClickListener implements View.OnClickListener {
    public final ImageStatusAdapter adapter;
    public final int position;

    public ImageShareClickListener(ImageStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes only the bind-time position; actionHandler must be set on the adapter.
        adapter.actionHandler.onShareClick(position);
    }
}
