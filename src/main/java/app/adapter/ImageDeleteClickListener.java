package app.adapter;

import android.view.View;

public class ImageDeleteClickListener implements View.OnClickListener {
    public final ImageStatusAdapter adapter;
    public final int position;

    public ImageDeleteClickListener(ImageStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes only the bind-time position; shareListener must be set on the adapter.
        adapter.shareListener.onShareClick(position);
    }
}
