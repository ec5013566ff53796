/*
 * Each bind sets the options strip's width to itemWidth and loads the status image square at
 * itemWidth through Picasso. It also attaches five new listener objects, each built from this
 * adapter and the row position, so a listener finds its item when tapped rather than when bound.
 * The label is made visible on every bind and its text and colour are reset, so a recycled row
 * never keeps another status's approval state. The list is held by reference, so index-based
 * listeners depend on it matching what is on screen.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import app.listener.PositionListener;
import app.model.Status;
import kasper.moodbook.R;

/**
 * Adapter for the user's image statuses, with an approval label and share, WhatsApp, download and
 * delete actions per item.
 */
public class ImageStatusAdapter extends RecyclerView.Adapter{

    public Context context;
    public ArrayList<Status> statuses;
    public int itemWidth;
    public PositionListener actionHandler;

    /**
     * The list is stored, not copied, so a caller that adds or removes statuses must then notify
     * this adapter for positions to stay in step.
     */
    public ImageStatusAdapter(Context context, ArrayList<Status> statuses, int itemWidth,PositionListener actionHandler){
        this.statuses=statuses;
        this.context=context;
        this.itemWidth = itemWidth;
        this.actionHandler=actionHandler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_status_row,parent,false);
        return new ImageStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((ImageStatusViewHolder) holder).optionsLayout.getLayoutParams().width=itemWidth;
        Status bean=statuses.get(position);
        RequestCreator builder= Picasso.get().load(bean.statusUrl);
        // resize without centerCrop or centerInside scales to exactly itemWidth by itemWidth. For
        // itemWidth 300, a 600 by 400 photo becomes 300 by 300, so its aspect ratio changes.
        builder.resize(itemWidth, itemWidth);
        // A null callback means load failures are not reported to this adapter.
        builder.into(((ImageStatusViewHolder) holder).imageView, null);

        ((ImageStatusViewHolder) holder).categoryLayout.setOnClickListener(new OpenImageClickListener(this,position));


        ((ImageStatusViewHolder) holder).shareButton.setOnClickListener(new ImageShareClickListener(this,position));
        ((ImageStatusViewHolder) holder).editButton.setImageDrawable(context.getResources().getDrawable(R.drawable.baseline_delete_white_24));
        ((ImageStatusViewHolder) holder).editButton.setOnClickListener(new ImageEditClickListener(this, position));
        ((ImageStatusViewHolder) holder).downloadButton.setOnClickListener(new ImageDownloadClickListener(this,position));
        ((ImageStatusViewHolder) holder).whatsappButton.setOnClickListener(new ImageWhatsappClickListener(this,position));

        ((ImageStatusViewHolder) holder).approvalText.setVisibility(View.VISIBLE);
        // "Yes" in isActive, in any letter case, shows Approved in green. Any other value shows
        // Pending.. in red. A null isActive throws NullPointerException here.
        if(statuses.get(position).getIsActive().equalsIgnoreCase("Yes")){
            ((ImageStatusViewHolder) holder).approvalText.setText("Approved");
            ((ImageStatusViewHolder) holder).approvalText.setTextColor(context.getResources().getColor(R.color.green_color));
        }else {
            ((ImageStatusViewHolder) holder).approvalText.setText("Pending..");
            ((ImageStatusViewHolder) holder).approvalText.setTextColor(context.getResources().getColor(R.color.Red));

        }

    }

    @Override
    public int getItemCount() {
        // One row per status. Changes made to the shared list elsewhere show up only after a
        // notify call.
        return statuses.size();
    }

    /**
     * Caches the row views. ivEdit shows a delete icon and its tap deletes, so editButton does
     * not match what that button does.
     */
    public class ImageStatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView,shareButton,editButton,downloadButton, whatsappButton;
        public RelativeLayout categoryLayout;
        public TextView approvalText;
        public LinearLayout optionsLayout;

        public ImageStatusViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.ivTextCatImage);
            categoryLayout=itemView.findViewById(R.id.rlImageCategory);
            optionsLayout=itemView.findViewById(R.id.llImageOptions);
            shareButton=itemView.findViewById(R.id.ivShare);
            whatsappButton=itemView.findViewById(R.id.ivWhatsapp);
            editButton=itemView.findViewById(R.id.ivEdit);
            downloadButton=itemView.findViewById(R.id.ivDownload);
            approvalText=itemView.findViewById(R.id.tvTextCatImage);

        }
    }

}
