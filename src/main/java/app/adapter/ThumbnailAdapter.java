/*
 * Shows a strip of filter previews, each row showing a ThumbnailItem's bitmap and filter name.
 * selectedPosition marks the chosen row, whose name is drawn in the orange theme color while the
 * others use the dark green text color. ThumbnailClickListener updates selectedPosition, reports
 * the filter to the FilterSelectListener and redraws the list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listener.FilterSelectListener;
import com.zomato.photofilters.utils.ThumbnailItem;
import kasper.moodbook.R;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

    public Context context;
    public List<ThumbnailItem> thumbnails;
    /**
     * Starts at 0, so the first thumbnail is highlighted before any click.
     */
    public int selectedPosition = 0;
    public FilterSelectListener listener;

    public ThumbnailAdapter(Context context, List<ThumbnailItem> images, FilterSelectListener listener) {
        this.context = context;
        this.thumbnails = images;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumbnail_list_item, parent, false);
        return new ThumbnailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, int position) {
        ThumbnailItem thumbnail = thumbnails.get(position);
        holder.thumbnailView.setImageBitmap(thumbnail.image);
        // The listener gets the bind-time position, which becomes selectedPosition when the row is
        // clicked.
        holder.thumbnailView.setOnClickListener(new ThumbnailClickListener(this, thumbnail, position));
        holder.nameView.setText(thumbnail.filterName);

        // Both branches set a color because rows are recycled: a row that once showed the
        // selection must be reset when it is rebound to another item.
        if (selectedPosition == position) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.orange_theme_color));
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.theme_dark_green_text_color));
        }
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailView;
        public TextView nameView;

        public ThumbnailViewHolder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.thumbnail);
            nameView = view.findViewById(R.id.filter_name);
        }
    }
}
