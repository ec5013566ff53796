/*
 * Lists festival categories as text rows and highlights the row whose name matches selectedName.
 * setSelectedName stores the name and rebinds every row, which moves the highlight. A tap on a row
 * goes through FestivalClickListener to the hosting FestivalImageStatusActivity.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.StatusCategory;
import kasper.moodbook.R;

public class FestivalAdapter extends RecyclerView.Adapter{
    public String selectedName;
    public Context context;
    public List<StatusCategory> festivals;
    public FestivalAdapter(Context context, List<StatusCategory> festivals){
        this.festivals=festivals;
        this.context=context;
    }
    /**
     * notifyDataSetChanged is needed because the previously highlighted row would otherwise keep
     * its orange colour until it happens to be rebound.
     */
    public void setSelectedName(String name){
        this.selectedName=name;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.festival_list_row,parent,false);
        return new FestivalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusCategory item= festivals.get(position);
        ((FestivalViewHolder) holder).nameView.setText(item.categoryName);
        // Matching ignores letter case. A null selectedName matches no row, so every row stays
        // dark green until a name is set. A null categoryName throws here.
        if(item.categoryName.equalsIgnoreCase(selectedName)){
            ((FestivalViewHolder) holder).nameView.setTextColor(context.getResources().getColor(R.color.orange_theme_color));
        } else{
            ((FestivalViewHolder) holder).nameView.setTextColor(context.getResources().getColor(R.color.theme_dark_green_text_color));
        }
        ((FestivalViewHolder) holder).nameView.setOnClickListener(new FestivalClickListener(this,position));
    }
    @Override
    public int getItemCount() {
        return festivals.size();
    }
    public class FestivalViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public FestivalViewHolder(View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.tvFestival);
        }
    }
}
