/*
 * Binds a list of Status items into a RecyclerView grid of square image tiles, each with share,
 * whatsapp, edit and download buttons and a caption showing the status id. Images load through
 * Picasso at itemWidth on both sides. Every tap, on the tile or a button, goes to a small listener
 * that keeps this adapter and the row position. That listener calls the matching method on
 * actionHandler, so the host decides what each action does.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listener.PositionListener;
import app.model.Status;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import common.view.ViewUtils;
import kasper.moodbook.R;

/**
 * Grid of Status items shown as square images of itemWidth; each button reports its row position
 * to actionHandler.
 */
public class ImageStatusGridAdapter extends RecyclerView.Adapter {
    /**
     * Side of each square tile in pixels; also the width given to the options bar.
     */
    public int itemWidth;
    /**
     * Receives every button tap as a row index; the listeners hold no item data.
     */
    public PositionListener actionHandler;
    /**
     * The constructor replaces this empty list with the one passed in, which may be null.
     */
    public ArrayList<Status> items = new ArrayList<>();
    public Context context;

    public class ImageStatusHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout container;
        public LinearLayout optionsLayout;
        public ImageView shareButton;
        public ImageView whatsappButton;
        public ImageView editButton;
        public ImageView downloadButton;
        public TextView caption;

        public ImageStatusHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.ivTextCatImage);
            this.container = view.findViewById(R.id.rlImageCategory);
            this.optionsLayout = view.findViewById(R.id.llImageOptions);
            this.shareButton = view.findViewById(R.id.ivShare);
            this.whatsappButton = view.findViewById(R.id.ivWhatsapp);
            this.editButton = view.findViewById(R.id.ivEdit);
            this.downloadButton = view.findViewById(R.id.ivDownload);
            // The caption receives the status id at bind time, not the status text.
            this.caption = view.findViewById(R.id.tvTextCatImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses image_status_row; there is one view type.
        return new ImageStatusHolder(ViewUtils.inflate(viewGroup, R.layout.image_status_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only makes ImageStatusHolder.
        ImageStatusHolder imageStatusHolder = (ImageStatusHolder) viewHolder;
        // Options bar is stretched to the same width as the square image.
        imageStatusHolder.optionsLayout.getLayoutParams().width = this.itemWidth;
        // Image is loaded from statusUrl at itemWidth by itemWidth, e.g. 360 gives a 360x360
        // request.
        RequestCreator request = Picasso.get().load(this.items.get(position).statusUrl);
        request.resize(this.itemWidth, this.itemWidth);
        // No callback is passed, so load success or failure is not reported back.
        request.into(imageStatusHolder.image, null);
        // New listeners are made on every bind because holders are recycled and each must carry
        // its current position.
        imageStatusHolder.container.setOnClickListener(new ImageStatusClickListener(this, position));
        imageStatusHolder.shareButton.setOnClickListener(new ImageGridShareListener(this, position));
        imageStatusHolder.editButton.setOnClickListener(new ImageGridEditListener(this, position));
        imageStatusHolder.downloadButton.setOnClickListener(new ImageGridDownloadListener(this, position));
        imageStatusHolder.whatsappButton.setOnClickListener(new ImageGridWhatsappListener(this, position));
        // String.valueOf keeps a numeric statusId from being taken as a string resource id by
        // setText(int).
        imageStatusHolder.caption.setText(String.valueOf(this.items.get(position).statusId));
    }

    @Override
    public int getItemCount() {
        // A null items list counts as empty, so passing null to the constructor shows no rows.
        return this.items != null ? this.items.size() : 0;
    }

    public ImageStatusGridAdapter(Context context, ArrayList<Status> items, int itemWidth, PositionListener actionHandler) {
        // The list is kept as passed, not copied, so later changes to it show after a notify call.
        this.items = items;
        this.context = context;
        this.itemWidth = itemWidth;
        this.actionHandler = actionHandler;
    }
}
