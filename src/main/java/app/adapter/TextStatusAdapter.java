/*
 * Backs a RecyclerView of text statuses, each row showing the text plus copy, share, WhatsApp,
 * edit and download icons. Every bind creates a new listener per view that holds this adapter and
 * the row's Status. Those listeners read the adapter's public fields: context to launch screens or
 * detect the host, helper for the clipboard and sharing, and statuses to publish the list when a
 * row is opened. Several listeners behave differently when context is a TextStatusActivity.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.listener.ItemActionListener;
import app.model.Status;
import app.util.AppUtils;
import kasper.moodbook.R;

public class TextStatusAdapter extends RecyclerView.Adapter<TextStatusAdapter.TextStatusViewHolder> {

    public ArrayList<Status> statuses;
    public Context context;
    public ItemActionListener listener;
    /**
     * One AppUtils per adapter, shared by every row's copy, share and WhatsApp listener.
     */
    public AppUtils helper;

    /**
     * Leaves listener null, unlike the three-argument constructor.
     */
    public TextStatusAdapter(Context context, ArrayList<Status> items) {
        this.statuses = items;
        this.context = context;
        helper = new AppUtils(this.context);
    }

    public TextStatusAdapter(Context context, ArrayList<Status> items, ItemActionListener listener) {
        this.statuses = items;
        this.context = context;
        helper = new AppUtils(this.context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public TextStatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_status_row, parent, false);
        return new TextStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextStatusViewHolder holder, int position) {
        // Status and position are captured on each bind, so each row's listeners act on the item
        // last bound to that row.
        Status textBean = statuses.get(position);
        holder.categoryName.setText(textBean.statusText);
        holder.categoryName.setOnClickListener(new OpenTextClickListener(this, position, textBean));
        holder.copyButton.setOnClickListener(new CopyTextClickListener(this, textBean));
        holder.shareButton.setOnClickListener(new ShareTextClickListener(this, textBean));
        holder.whatsappButton.setOnClickListener(new WhatsappShareClickListener(this, textBean));
        holder.editButton.setOnClickListener(new EditTextClickListener(this, textBean));
        // The download button gets DownloadTextClickListener, whose host check decides what the
        // click does.
        holder.downloadButton.setOnClickListener(new DownloadTextClickListener(this, textBean, position));
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    public class TextStatusViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        public ImageView copyButton, shareButton, editButton, downloadButton, whatsappButton;

        public TextStatusViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in text_status_row; downloadButton fills the slot that the
            // downloaded-row holder gives to deleteButton.
            categoryName = itemView.findViewById(R.id.tvTextCategoryName);
            copyButton = itemView.findViewById(R.id.ivCopyText);
            shareButton = itemView.findViewById(R.id.ivShareText);
            editButton = itemView.findViewById(R.id.ivEditText);
            downloadButton = itemView.findViewById(R.id.ivDownloadStatus);
            whatsappButton = itemView.findViewById(R.id.ivWhatsappText);
        }
    }
}
