/*
 * Each bind sizes the options bar to itemWidth and requests a square, center-cropped Glide
 * thumbnail from the item's videoUrl. It then attaches new listeners for the tile and for the
 * share, WhatsApp, Instagram, Facebook and download buttons, each built with this adapter and the
 * row's position. The view ids match those used by DownloadVideoAdapter, except that ivDownload
 * takes the place of ivDelete.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listener.MediaActionListener;
import app.model.Status;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import common.view.ViewUtils;
import kasper.moodbook.R;

/**
 * Grid of video Status items; thumbnails come from each item's videoUrl and every button reports
 * the row position.
 */
public class VideoStatusAdapter extends RecyclerView.Adapter {
    public MediaActionListener actionHandler;
    public RequestManager glideRequests;
    public Context context;
    /**
     * Status items backing the grid; only videoUrl is read in this file, and the list's size is
     * the row count.
     */
    public List<Status> items;
    public int itemWidth;

    public class VideoStatusHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout container;
        public LinearLayout optionsLayout;
        public ImageView shareButton;
        public ImageView downloadButton;
        public ImageView whatsappButton;
        public ImageView facebookButton;
        public ImageView instagramButton;

        public VideoStatusHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.ivTextCatImage);
            this.container = view.findViewById(R.id.rlImageCategory);
            this.optionsLayout = view.findViewById(R.id.llImageOptions);
            this.shareButton = view.findViewById(R.id.ivShare);
            this.downloadButton = view.findViewById(R.id.ivDownload);
            this.whatsappButton = view.findViewById(R.id.ivWhatsappVideo);
            this.facebookButton = view.findViewById(R.id.ivFbVideo);
            this.instagramButton = view.findViewById(R.id.ivInstaVideo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VideoStatusHolder(ViewUtils.inflate(viewGroup, R.layout.video_status_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VideoStatusHolder videoStatusHolder = (VideoStatusHolder) viewHolder;
        // The existing params are changed in place so the options bar matches the thumbnail width,
        // for example 320 px when itemWidth is 320.
        videoStatusHolder.optionsLayout.getLayoutParams().width = this.itemWidth;
        RequestBuilder request = this.glideRequests.load(this.items.get(position).videoUrl);
        ((RequestBuilder) ((RequestBuilder) request.override(this.itemWidth, this.itemWidth)).centerCrop()).into(videoStatusHolder.image);
        // Listeners are recreated on each bind so that a recycled holder reports its new position
        // rather than the one it first showed.
        videoStatusHolder.container.setOnClickListener(new VideoClickListener(this, position));
        videoStatusHolder.shareButton.setOnClickListener(new VideoShareListener(this, position));
        videoStatusHolder.whatsappButton.setOnClickListener(new VideoWhatsappListener(this, position));
        videoStatusHolder.instagramButton.setOnClickListener(new VideoInstagramListener(this, position));
        videoStatusHolder.facebookButton.setOnClickListener(new VideoFacebookListener(this, position));
        videoStatusHolder.downloadButton.setOnClickListener(new VideoDownloadListener(this, position));
    }

    @Override
    public int getItemCount() {
        // items must be non-null here; there is no null guard as in ImageStatusGridAdapter.
        return this.items.size();
    }

    /**
     * The RequestManager comes from the caller, so thumbnail loads are tied to whatever lifecycle
     * that manager was created for.
     */
    public VideoStatusAdapter(Context context, List<Status> items, int itemWidth, MediaActionListener actionHandler, RequestManager glideRequests) {
        this.items = items;
        this.context = context;
        this.itemWidth = itemWidth;
        this.actionHandler = actionHandler;
        this.glideRequests = glideRequests;
    }
}
