/*
 * Fills a RecyclerView with color swatches, one per entry in colors, which holds color resource
 * ids resolved through ContextCompat.getColor. Binding tints each swatch's background and attaches
 * a ColorSelectListener that carries the row position. That listener sends the position back to
 * the host screen through listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.StylePickListener;
import kasper.moodbook.R;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    /**
     * Color resource ids, not color values; the array length is the item count.
     */
    public int[] colors;
    public Context context;
    public StylePickListener listener;

    public ColorAdapter(Context context, int[] colors, StylePickListener listener) {
        this.colors = colors;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_color_row, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // mutate() gives this view its own drawable state, so tinting one swatch does not recolor
        // other swatches that share the same background resource.
        Drawable background = holder.swatch.getBackground().mutate();
        // Three drawable kinds are handled; any other background stays untinted but still gets the
        // click listener.
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(ContextCompat.getColor(context, colors[position]));
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(ContextCompat.getColor(context, colors[position]));
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(ContextCompat.getColor(context, colors[position]));
        }
        holder.swatch.setOnClickListener(new ColorSelectListener(this, position));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView swatch;

        public ColorViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.ivColor);

        }
    }
}
