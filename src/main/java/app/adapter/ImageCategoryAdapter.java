/*
 * Shows status categories as square tiles that are itemSize pixels wide. Each tile has the
 * category name and a thumbnail that Picasso loads from thumbUrl. Every bind resets the tile's
 * size and margins, then attaches a CategoryClickListener, which opens the status screen for that
 * category.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.StatusCategory;
import kasper.moodbook.R;

public class ImageCategoryAdapter extends RecyclerView.Adapter{

    public int itemSize;
    public Context context;
    public List<StatusCategory> categories;

    public ImageCategoryAdapter(Context context, List<StatusCategory> categories, int itemSize){
        this.categories=categories;
        this.context=context;
        this.itemSize=itemSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_category_row,parent,false);
        return new ImageCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Width and height both use itemSize, so tiles stay square. The 10 margins are raw pixels,
        // not density-scaled. Each bind replaces the container's layout params rather than editing
        // them.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(itemSize,itemSize);
        params.setMargins(10,10,10,10);
        ((ImageCategoryViewHolder) holder).container.setLayoutParams(params);
        ((ImageCategoryViewHolder) holder).container.setGravity(Gravity.CENTER);
        StatusCategory category=categories.get(position);
        ((ImageCategoryViewHolder) holder).nameView.setText(category.categoryName);
        // The load is resized to itemSize by itemSize and centre-cropped. For itemSize 200, a 400
        // by 300 image is scaled to 267 by 200 to fill the square, then its sides are trimmed to
        // 200 by 200. A null callback means no one is told when a load succeeds or fails.
        com.squareup.picasso.RequestCreator builder= com.squareup.picasso.Picasso.get().load(category.thumbUrl);
        builder.resize(itemSize, itemSize);
        builder.centerCrop();
        builder.into(((ImageCategoryViewHolder) holder).thumbView, null);

        ((ImageCategoryViewHolder) holder).container.setOnClickListener(new CategoryClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ImageCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView thumbView;
        public RelativeLayout container;

        public ImageCategoryViewHolder(View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.tvTextCatName);
            thumbView=itemView.findViewById(R.id.ivTextCatImage);
            container=itemView.findViewById(R.id.rlImageCategory);
        }
    }

}
