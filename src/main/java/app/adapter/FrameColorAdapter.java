/*
 * Fills a RecyclerView with colour swatches for picking a frame colour. Each bind recolours the
 * swatch's own background drawable from the colors array. It also gives the swatch a
 * FrameColorClickListener holding the row position, which hands the pick to the editing activity
 * named by the context.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.FrameColorPickListener;
import kasper.moodbook.R;

/**
 * Shows one frame-color swatch per entry in colors. Each entry goes through ContextCompat.getColor with the
 * context, and a tap reports the row position through FrameColorClickListener.
 */
public class FrameColorAdapter extends RecyclerView.Adapter{
    public Context context;
    /**
     * Colour resource ids, not colour values, because every entry is resolved through
     * ContextCompat.getColor at bind time.
     */
    public int[] colors;
    /**
     * Kept for the click listener, which casts it to the editing activity named by the context.
     */
    public FrameColorPickListener listener;
    public FrameColorAdapter(Context context, int[] colors, FrameColorPickListener listener){
        this.colors=colors;
        this.context=context;
        this.listener=listener;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the text_color_row layout; parent supplies layout params and false leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_color_row,parent,false);
        return new ColorEditViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The row's existing background is recolored in place, so its shape stays. A background of
        // any other drawable type keeps its original color.
        Drawable backgroundColor = ((ColorEditViewHolder) holder).colorView.getBackground().mutate();
        if (backgroundColor instanceof ShapeDrawable) {
            ((ShapeDrawable) backgroundColor).getPaint().setColor(ContextCompat.getColor(context, colors[position]));
        } else if (backgroundColor instanceof GradientDrawable) {
            ((GradientDrawable) backgroundColor).setColor(ContextCompat.getColor(context, colors[position]));
        } else if (backgroundColor instanceof ColorDrawable) {
            ((ColorDrawable) backgroundColor).setColor(ContextCompat.getColor(context, colors[position]));
        }
        ((ColorEditViewHolder) holder).colorView.setOnClickListener(new FrameColorClickListener(this,position));
    }


    @Override
    public int getItemCount() {
        // One row per array entry; an empty array gives an empty list.
        return colors.length;
    }

    public class ColorEditViewHolder extends RecyclerView.ViewHolder {
        public ImageView colorView;
        public ColorEditViewHolder(View itemView) {
            super(itemView);
            // The swatch view whose background is recoloured.
            colorView=itemView.findViewById(R.id.ivColor);
        }
    }
}
