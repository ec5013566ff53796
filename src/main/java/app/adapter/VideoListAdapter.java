package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listener.MediaActionListener;
import app.model.Status;
import app.util.StatusHolder;
import app.viewholder.VideoViewHolder;
import kasper.moodbook.R;

/**
 * Binds video rows with titles and square thumbnails, using the given c.b.a.m.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
   public c.b.a.m glide;
    public ArrayList<Status> videos;
    public MediaActionListener listener;

    public VideoListAdapter(Context context, ArrayList<Status> videos, c.b.a.m glide, MediaActionListener listener) {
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
        c.b.a.m glide = this.glide;
        MediaActionListener listener = this.listener;
        // The holder keeps the request manager, listener, item and position, so its own handlers
        // act without the adapter.
        viewHolder.requestManager = glide;
        // Tags the row view with its holder so code holding only the view can get the holder back.
        viewHolder.parent.setTag(viewHolder);
        viewHolder.title.setText(videoInfo.statusText);
        c.b.a.g.a_2 request = viewHolder.requestManager.a(videoInfo.lastSeen);
        // Read on each bind, so a change to StatusHolder.requestCount affects only rows bound
        // afterwards.
        int setWidth = StatusHolder.requestCount;
        // thumbnail loaded at the shared square size
        ((c.b.a.k) ((c.b.a.k) request.b(setWidth, setWidth)).a()).a(viewHolder.thumbnail);
        viewHolder.listener = listener;
        viewHolder.videoItem = videoInfo;
        viewHolder.position = position;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

}
