/*
 * Lists font files from the assets fonts folder, one RecyclerView row each, with the sample text
 * "MB" drawn in that font. Each bind loads the Typeface from assets and hands that same object to
 * a FontSelectListener, which applies it on the hosting edit screen.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.StylePickListener;
import kasper.moodbook.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    /**
     * File names relative to assets/fonts; for example, an entry "a.ttf" loads "fonts/a.ttf".
     */
    public String[] fonts;
    public Context context;
    public StylePickListener listener;

    public FontAdapter(Context context, String[] fonts, StylePickListener listener, String dummy) {
        this.fonts = fonts;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_font_row, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        // A new Typeface is built on every bind, including each rebind of a recycled row.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts[position]);
        holder.fontName.setText("MB");
        holder.fontName.setTypeface(typeface);
        holder.fontName.setOnClickListener(new FontSelectListener(this, typeface));
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView fontName;

        public FontViewHolder(View itemView) {
            super(itemView);
            fontName = itemView.findViewById(R.id.tvFontName);
        }
    }
}
