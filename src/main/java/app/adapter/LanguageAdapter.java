/*
 * Shows a selectable list of languages from a map keyed by Integer, and highlights the row at the
 * static selectedPosition. Row order is the map's key-set order, captured once in the constructor
 * into languageKeys; binding maps position to key to Language to get the label. Tapping a label
 * goes through LanguageItemClickListener. Because selectedPosition is static, all instances share
 * one selection, and creating an adapter clears it.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import app.listener.LanguagePickListener;
import app.util.Language;
import common.view.ViewUtils;
import kasper.moodbook.R;

public class LanguageAdapter extends RecyclerView.Adapter {
    /**
     * NO_POSITION (-1) matches no row, so every row is drawn unselected until a tap.
     */
    public static int selectedPosition = RecyclerView.NO_POSITION;
    public Context context;
    public LanguagePickListener listener;
    /**
     * Snapshot of the map's keys taken in the constructor; rows follow whatever order the HashMap
     * iterates them in.
     */
    public Integer[] languageKeys;
    public HashMap<Integer, Language> languages = new HashMap<>();

    public class LanguageHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public LinearLayout background;

        public LanguageHolder(View view) {
            super(view);
            this.label = view.findViewById(R.id.tvTextCategoryName);
            this.background = view.findViewById(R.id.llLangText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new LanguageHolder(ViewUtils.inflate(viewGroup, R.layout.language_change_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LanguageHolder languageHolder = (LanguageHolder) viewHolder;
        languageHolder.label.setText(this.languages.get(this.languageKeys[position]).getDisplayName());
        languageHolder.label.setOnClickListener(new LanguageItemClickListener(this, position));
        // The selected row gets the highlighted box and orange text, and the early return skips
        // the default styling. Unselected rows must still get that default styling because their
        // views may be recycled from a selected row.
        if (selectedPosition == position) {
            languageHolder.background.setBackground(this.context.getDrawable(R.drawable.curved_selected_button_box));
            languageHolder.label.setTextColor(this.context.getResources().getColor(R.color.orange_theme_color));
            return;
        }
        languageHolder.background.setBackground(this.context.getDrawable(R.drawable.curved_button_box));
        languageHolder.label.setTextColor(this.context.getResources().getColor(R.color.theme_dark_green_text_color));
    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }

    public LanguageAdapter(Context context, HashMap<Integer, Language> languages, LanguagePickListener listener) {
        this.languages = languages;
        this.languageKeys = this.languages.keySet().toArray(new Integer[languages.size()]);
        this.context = context;
        this.listener = listener;
        selectedPosition = RecyclerView.NO_POSITION;
    }
}
