/*
 * Shows downloaded videos, given as path strings, in a RecyclerView. Each row loads a square Glide
 * thumbnail from its path and gets new click listeners that carry the row position. Tapping the
 * tile opens the player through VideoPlayListener. The share, WhatsApp and Facebook buttons call
 * actionHandler.onShareRequested with a different code per button, and delete calls onItemRemoved.
 * These listeners read items and actionHandler from this adapter at click time, not at bind time,
 * so a later change to those public fields affects rows that are already bound.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listener.MediaActionListener;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import common.view.ViewUtils;
import kasper.moodbook.R;

public class DownloadVideoAdapter extends RecyclerView.Adapter {
    public MediaActionListener actionHandler;
    public RequestManager glideRequests;
    public Context context;
    /**
     * Video paths, one per row. They are read at bind time for thumbnails and at click time by the
     * row listeners; getItemCount uses the list's size, so it must not be null.
     */
    public ArrayList<String> items;
    /**
     * Side length in pixels of the square thumbnail request, also used as the width of the options
     * bar.
     */
    public int itemWidth;

    public class DownloadVideoHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout container;
        public LinearLayout optionsLayout;
        public ImageView shareButton;
        public ImageView deleteButton;
        public ImageView whatsappButton;
        public ImageView facebookButton;
        public ImageView instagramButton;

        public DownloadVideoHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.ivTextCatImage);
            this.container = view.findViewById(R.id.rlImageCategory);
            this.optionsLayout = view.findViewById(R.id.llImageOptions);
            this.shareButton = view.findViewById(R.id.ivShare);
            this.deleteButton = view.findViewById(R.id.ivDelete);
            this.whatsappButton = view.findViewById(R.id.ivWhatsappVideo);
            this.facebookButton = view.findViewById(R.id.ivFbVideo);
            this.instagramButton = view.findViewById(R.id.ivInstaVideo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new DownloadVideoHolder(ViewUtils.inflate(viewGroup, R.layout.video_status_download_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DownloadVideoHolder downloadVideoHolder = (DownloadVideoHolder) viewHolder;
        // The existing layout params are changed in place so the options bar matches the thumbnail
        // width, for example 300 px when itemWidth is 300.
        downloadVideoHolder.optionsLayout.getLayoutParams().width = this.itemWidth;
        RequestBuilder request = this.glideRequests.load(this.items.get(position));
        ((RequestBuilder) ((RequestBuilder) request.override(this.itemWidth, this.itemWidth)).centerCrop()).into(downloadVideoHolder.image);
        // A new listener is created on every bind so that a recycled view reports the position it
        // now shows, not the position it was created for.
        downloadVideoHolder.container.setOnClickListener(new VideoPlayListener(this, position));
        downloadVideoHolder.shareButton.setOnClickListener(new DownloadRowShareListener(this, position));
        downloadVideoHolder.whatsappButton.setOnClickListener(new DownloadRowWhatsappListener(this, position));
        downloadVideoHolder.instagramButton.setOnClickListener(new DownloadRowInstagramListener(this, position));
        downloadVideoHolder.facebookButton.setOnClickListener(new DownloadRowFacebookListener(this, position));
        downloadVideoHolder.deleteButton.setOnClickListener(new DownloadRowDeleteListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public DownloadVideoAdapter(Context context, ArrayList<String> items, int itemWidth, MediaActionListener actionHandler, RequestManager glideRequests) {
        this.items = items;
        this.context = context;
        this.itemWidth = itemWidth;
        this.actionHandler = actionHandler;
        this.glideRequests = glideRequests;
    }
}
