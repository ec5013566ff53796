/*
 * Binds the user's uploaded text statuses to rows showing the text and an approval label, with
 * buttons for copy, share, whatsapp, delete and save. Each row's listeners are small classes that
 * keep this adapter and the bound Status. They reach the shared AppUtils helper, the context and
 * the ItemActionListener through this adapter's public fields. The edit slot serves as the delete
 * button by swapping its icon at bind time.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listener.ItemActionListener;
import app.model.Status;
import app.util.AppUtils;
import kasper.moodbook.R;

/**
 * List of the user's text statuses, with an approval label and copy, share, WhatsApp, delete and
 * save actions.
 */
public class UploadedTextStatusAdapter extends RecyclerView.Adapter {

    /**
     * Reached by row listeners through this public field.
     */
    public ItemActionListener listener;
    public AppUtils helper;
    public Context context;
    /**
     * Read directly by getItemCount and each bind, so changes to it show after a notify call.
     */
    public ArrayList<Status> statuses;

    /**
     * Builds the shared AppUtils from the given context before any row is bound.
     */
    public UploadedTextStatusAdapter(Context context, ArrayList<Status> statuses, ItemActionListener listener) {
        this.statuses = statuses;
        this.context = context;
        // One AppUtils is built per adapter and shared by every row's listeners through
        // helper.
        helper = new AppUtils(this.context);
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses text_status_row; there is one view type, and false leaves attaching to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_status_row, parent, false);
        return new TextStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The bound status and position are captured at bind time by every listener made below.
        final Status bean = statuses.get(position);
        ((TextStatusViewHolder) holder).categoryNameView.setText(bean.statusText);

        ((TextStatusViewHolder) holder).categoryNameView.setOnClickListener(new TextStatusOpenListener(this, bean, position));
        ((TextStatusViewHolder) holder).approvalView.setVisibility(View.VISIBLE);

        // "Yes" in isActive, in any letter case, shows Approved in green. Any other value shows
        // Pending.. in red. A null isActive throws NullPointerException.
        if(bean.getIsActive().equalsIgnoreCase("Yes")){
            ((TextStatusViewHolder) holder).approvalView.setText("Approved");
            ((TextStatusViewHolder) holder).approvalView.setTextColor(context.getResources().getColor(R.color.green_color));
        }else {
            ((TextStatusViewHolder) holder).approvalView.setText("Pending..");
            ((TextStatusViewHolder) holder).approvalView.setTextColor(context.getResources().getColor(R.color.Red));

        }

        ((TextStatusViewHolder) holder).copyButton.setOnClickListener(new TextStatusCopyListener(this, bean));
        ((TextStatusViewHolder) holder).shareButton.setOnClickListener(new TextStatusShareListener(this, bean));
        ((TextStatusViewHolder) holder).whatsappButton.setOnClickListener(new TextStatusWhatsappListener(this, bean));
        ((TextStatusViewHolder) holder).editButton.setImageDrawable(context.getResources().getDrawable(R.drawable.baseline_delete_black_24));
        ((TextStatusViewHolder) holder).editButton.setOnClickListener(new TextStatusDeleteListener(this, bean,position));
        ((TextStatusViewHolder) holder).downloadButton.setOnClickListener(new TextStatusSaveListener(this, bean));

    }

    @Override
    public int getItemCount() {
        // One row per status, read from the list passed in.
        return statuses.size();
    }

    /**
     * Caches the row views. ivShareText opens the chooser, ivEditText deletes and ivDownloadStatus
     * saves to the database, so the field names do not match what the buttons do.
     */
    public class TextStatusViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryNameView, approvalView;
        public ImageView editButton, shareButton, copyButton, downloadButton, whatsappButton;

        public TextStatusViewHolder(View itemView) {
            super(itemView);
            categoryNameView = itemView.findViewById(R.id.tvTextCategoryName);
            // Shows Approved or Pending.., as chosen at bind time.
            approvalView = itemView.findViewById(R.id.tvTextApprovalStatus);
            copyButton = itemView.findViewById(R.id.ivCopyText);
            shareButton = itemView.findViewById(R.id.ivShareText);
            editButton = itemView.findViewById(R.id.ivEditText);
            downloadButton = itemView.findViewById(R.id.ivDownloadStatus);
            whatsappButton = itemView.findViewById(R.id.ivWhatsappText);
        }
    }
}
