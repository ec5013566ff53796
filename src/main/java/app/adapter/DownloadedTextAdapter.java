/*
 * Backs a RecyclerView of saved text statuses, each row showing the text and five action icons.
 * Each bind attaches a new listener object per view that keeps this adapter and the row's Status.
 * Those listeners reach back into the adapter's public fields: context to start activities, helper
 * for the clipboard and sharing, listener for deletion, and statuses to pass on the whole list
 * when a row is opened.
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

public class DownloadedTextAdapter extends RecyclerView.Adapter<DownloadedTextAdapter.DownloadedTextViewHolder> {

    public ArrayList<Status> statuses;
    public Context context;
    public ItemActionListener listener;
    /**
     * Built once from the same context and shared by every row's copy, share and WhatsApp
     * listeners.
     */
    public AppUtils helper;

    public DownloadedTextAdapter(Context context, ArrayList<Status> items, ItemActionListener listener) {
        this.statuses = items;
        this.context = context;
        helper = new AppUtils(this.context);
        this.listener = listener;
    }


    @NonNull
    @Override
    public DownloadedTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_status_downloaded_row, parent, false);
        return new DownloadedTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadedTextViewHolder holder, int position) {
        // Listeners are recreated on every bind, so a recycled row never keeps the previous item's
        // Status or position.
        Status textBean = statuses.get(position);
        holder.categoryName.setText(textBean.statusText);
        holder.categoryName.setOnClickListener(new OpenSavedTextClickListener(this, textBean, position));
        holder.copyButton.setOnClickListener(new CopyDownloadedTextClickListener(this, textBean));
        holder.shareButton.setOnClickListener(new ShareDownloadedTextClickListener(this, textBean));
        holder.whatsappButton.setOnClickListener(new WhatsappDownloadedTextClickListener(this, textBean));
        holder.editButton.setOnClickListener(new EditDownloadedTextClickListener(this, textBean));
        // Only the open and delete listeners also receive the position, which is the bind-time
        // index into statuses.
        holder.deleteButton.setOnClickListener(new DeleteDownloadedTextClickListener(this, textBean, position));
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    public class DownloadedTextViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        public ImageView copyButton, shareButton, editButton, deleteButton, whatsappButton;

        /**
         * Looks up the text view and five icon views once per inflated row; these ids must exist
         * in text_status_downloaded_row.
         */
        public DownloadedTextViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.tvTextCategoryName);
            copyButton = itemView.findViewById(R.id.ivCopyText);
            shareButton = itemView.findViewById(R.id.ivShareText);
            editButton = itemView.findViewById(R.id.ivEditText);
            deleteButton = itemView.findViewById(R.id.ivDeleteStatus);
            whatsappButton = itemView.findViewById(R.id.ivWhatsappText);
        }
    }
}
