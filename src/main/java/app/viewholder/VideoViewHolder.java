/*
 * Holds one video row's views and turns taps on its six buttons into MediaActionListener calls.
 * The constructor finds the views, squares the media container to a shared width and registers the
 * holder as click listener on each button; onClick then reads the item, position and
 * actionListener fields, which the holder never sets itself.
 */
package app.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import app.listener.MediaActionListener;
import app.model.Status;
import app.util.StatusHolder;

import kasper.moodbook.R;

public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Row index passed to the download and share callbacks; it keeps whatever value it was last
     * given, so it must be updated whenever the holder is rebound.
     */
    public int position;

    public Status item;
    public FrameLayout mediaContainer;
    public ImageView thumbnail, volumeControl,shareButton,whatsappButton,facebookButton,instaButton,downloadButton,fullScreenButton;
    public ProgressBar progressBar;
    public View rootView;
    public TextView titleText;
    public RequestManager requestManager;

    /**
     * Must be set before any button is tapped, since onClick calls it without a null check.
     */
    public MediaActionListener actionListener;


    @Override
    public void onClick(View v) {
        // share type codes: 200 share, 400 WhatsApp, 500 Instagram, 600 Facebook
        switch (v.getId()) {
            // Full screen passes the whole item; download and share pass item.videoUrl, which
            // StatusListParser fills from status_video.
            case R.id.ivFullScreen:
                actionListener.onVideoSelected(item);
                break;
            case R.id.ivDownloadVideo :
                actionListener.onDownloadRequested(item.videoUrl,position);
                break;
            case R.id.ivShareVideo:
                actionListener.onShareRequested(item.videoUrl, 200,position);
                break;
            case R.id.ivWhatsappVideo:
                actionListener.onShareRequested(item.videoUrl, 400,position);
                break;
            case R.id.ivFbVideo:
                actionListener.onShareRequested(item.videoUrl, 600,position);
                break;
            case R.id.ivInstaVideo:
                actionListener.onShareRequested(item.videoUrl, 500,position);
                break;
        }

    }

    public VideoViewHolder(View itemView){
        super(itemView);
        rootView = itemView;
        mediaContainer = itemView.findViewById(R.id.media_container);
        // The container is made square, with both sides set to StatusHolder.videoRowWidth.
        mediaContainer.getLayoutParams().width = StatusHolder.videoRowWidth;
        mediaContainer.getLayoutParams().height = StatusHolder.videoRowWidth;
        thumbnail = itemView.findViewById(R.id.thumbnail);
        titleText = itemView.findViewById(R.id.title);
        progressBar = itemView.findViewById(R.id.progressBar);
        // volumeControl, thumbnail, titleText and progressBar get no listener here, so taps on
        // them reach nothing in this class.
        volumeControl = itemView.findViewById(R.id.volume_control);

        shareButton = itemView.findViewById(R.id.ivShareVideo);
        shareButton.setOnClickListener(this);

        whatsappButton = itemView.findViewById(R.id.ivWhatsappVideo);
        whatsappButton.setOnClickListener(this);

        facebookButton = itemView.findViewById(R.id.ivFbVideo);
        facebookButton.setOnClickListener(this);

        instaButton = itemView.findViewById(R.id.ivInstaVideo);
        instaButton.setOnClickListener(this);

        downloadButton = itemView.findViewById(R.id.ivDownloadVideo);
        downloadButton.setOnClickListener(this);

        fullScreenButton = itemView.findViewById(R.id.ivFullScreen);

        fullScreenButton.setOnClickListener(this);

    }

}
