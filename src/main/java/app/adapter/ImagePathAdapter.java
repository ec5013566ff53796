/*
 * Lists local image files by path in a RecyclerView, loading each one into a square Picasso
 * thumbnail from a file Uri. The row buttons pass the row position to the PositionListener
 * actionHandler: share, edit, WhatsApp, and the ivDownload view, which is given a delete icon and
 * routed to onDownloadClick. Tapping the tile starts OpenImageStatusActivity through
 * ImageStatusOpenListener, which also publishes imagePaths into SharedLists. Listeners are rebuilt
 * on each bind so a recycled row reports its current position.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.listener.PositionListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import common.view.ViewUtils;
import kasper.moodbook.R;

public class ImagePathAdapter extends RecyclerView.Adapter {
    public PositionListener actionHandler;
    public Context context;
    /**
     * File-system paths, one per row. ImageStatusOpenListener stores this same list object in
     * SharedLists, so changing the list also changes what is published there.
     */
    public ArrayList<String> imagePaths;
    public int itemWidth;

    public class ImagePathHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView shareButton;
        public ImageView editButton;
        public ImageView deleteButton;
        public ImageView whatsappButton;
        public RelativeLayout container;
        public LinearLayout optionsLayout;

        public ImagePathHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.ivTextCatImage);
            this.container = view.findViewById(R.id.rlImageCategory);
            this.optionsLayout = view.findViewById(R.id.llImageOptions);
            this.shareButton = view.findViewById(R.id.ivShare);
            this.whatsappButton = view.findViewById(R.id.ivWhatsapp);
            this.editButton = view.findViewById(R.id.ivEdit);
            // The ivDownload view is kept as deleteButton; onBindViewHolder changes its icon and
            // wires it to the delete listener.
            this.deleteButton = view.findViewById(R.id.ivDownload);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImagePathHolder(ViewUtils.inflate(viewGroup, R.layout.image_status_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImagePathHolder imagePathHolder = (ImagePathHolder) viewHolder;
        imagePathHolder.optionsLayout.getLayoutParams().width = this.itemWidth;
        Uri uri = Uri.fromFile(new File(this.imagePaths.get(position)));
        RequestCreator request = Picasso.get().load(uri);
        // resize is used without centerCrop, so the image is scaled to exactly itemWidth square
        // rather than cropped to it.
        request.resize(this.itemWidth, this.itemWidth);
        // With a null callback, the success or failure of the load is not reported.
        request.into(imagePathHolder.image, null);
        imagePathHolder.container.setOnClickListener(new ImageStatusOpenListener(this, position));
        imagePathHolder.shareButton.setOnClickListener(new ImageStatusShareListener(this, position));
        imagePathHolder.editButton.setOnClickListener(new ImageStatusEditListener(this, position));
        // Same row layout as ImageStatusGridAdapter, so the icon is swapped to delete on every bind.
        imagePathHolder.deleteButton.setImageResource(R.drawable.baseline_delete_white_24);
        imagePathHolder.deleteButton.setOnClickListener(new ImageStatusDeleteListener(this, position));
        imagePathHolder.whatsappButton.setOnClickListener(new ImageStatusWhatsappListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.imagePaths.size();
    }

    public ImagePathAdapter(Context context, ArrayList<String> imagePaths, int itemWidth, PositionListener actionHandler) {
        this.imagePaths = imagePaths;
        this.context = context;
        this.itemWidth = itemWidth;
        this.actionHandler = actionHandler;
    }
}
