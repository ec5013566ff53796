package app.adapter;

import android.view.View;

public class ImageStatusWhatsappListener implements View.OnClickListener {
    public final ImagePathAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        // Set on the whatsapp button of an ImagePathAdapter row; reports the position to
        // onWhatsappClick.
        this.adapter.actionHandler.onWhatsappClick(this.position);
    }

    public ImageStatusWhatsappListener(ImagePathAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
