/*
 * Binds video rows that show a title taken from statusText and a square, centre-cropped thumbnail
 * that Glide loads from videoUrl. This adapter builds no click listeners. Instead, each bind gives
 * the VideoViewHolder the RequestManager, the MediaActionListener, the Status and its position,
 * and tags the root view with the holder. The context argument is not stored.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import app.listener.MediaActionListener;
import app.model.Status;
import app.util.StatusHolder;
import app.viewholder.VideoViewHolder;
import kasper.moodbook.R;

/**
 * Binds video rows with titles and square thumbnails, using the given RequestManager.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
   public RequestManager glide;
    public ArrayList<Status> videos;
    public MediaActionListener listener;

    public VideoListAdapter(Context context, ArrayList<Status> videos, RequestManager glide, MediaActionListener listener) {
        this.videos = videos;
        this.glide=glide;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        final Status videoInfo = videos.get(position);
        viewHolder.requestManager = this.glide;
        // With the holder set as the root view's tag, code that has only the view can get back to
        // its holder.
        viewHolder.rootView.setTag(viewHolder);
        viewHolder.titleText.setText(videoInfo.statusText);
        RequestBuilder request = viewHolder.requestManager.load(videoInfo.videoUrl);
        // Read on each bind, so a change to StatusHolder.videoRowWidth affects only rows bound
        // afterwards.
        // thumbnail loaded at the shared square size
        ((RequestBuilder) ((RequestBuilder) request.override(StatusHolder.videoRowWidth, StatusHolder.videoRowWidth)).centerCrop()).into(viewHolder.thumbnail);
        // These fields are overwritten on every bind, so a recycled holder always carries its
        // current item and position, not the ones from its last use.
        viewHolder.actionListener = this.listener;
        viewHolder.item = videoInfo;
        viewHolder.position = position;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

}
