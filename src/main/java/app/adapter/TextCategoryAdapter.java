/*
 * Each bind sizes the tile to an itemWidth square with 10 px margins, shows the category name and
 * loads thumbUrl through Picasso, center-cropped. The tap itself goes to TextCategoryOpenListener,
 * which reads the tapped category and the target field at click time.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.StatusCategory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import common.view.ViewUtils;
import kasper.moodbook.R;
import kasper.moodbook.TextStatusActivity;

/**
 * Square category tiles; tapping one opens the target screen (TextStatusActivity unless set) for
 * that category.
 */
public class TextCategoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<StatusCategory> categories;
    /**
     * Side length in pixels of each square tile and of the thumbnail decode.
     */
    public int itemWidth;
    // The screen a tap opens; the video categories page sets VideoStatusActivity.
    public Class<?> target = TextStatusActivity.class;

    public class TextCategoryHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public RelativeLayout container;

        public TextCategoryHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.tvTextCatName);
            this.image = view.findViewById(R.id.ivTextCatImage);
            this.container = view.findViewById(R.id.rlImageCategory);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TextCategoryHolder(ViewUtils.inflate(viewGroup, R.layout.text_category_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextCategoryHolder textCategoryHolder = (TextCategoryHolder) viewHolder;
        // New params on each bind replace whatever the layout file set for the container; for
        // example, itemWidth 300 gives a 300 by 300 tile. The margins are raw pixels, not dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.itemWidth, this.itemWidth);
        layoutParams.setMargins(10, 10, 10, 10);
        textCategoryHolder.container.setLayoutParams(layoutParams);
        textCategoryHolder.container.setGravity(Gravity.CENTER);
        StatusCategory statusCategory = this.categories.get(position);
        textCategoryHolder.title.setText(statusCategory.categoryName);
        // Log.i throws on a null message and Picasso rejects an empty path string, so the try
        // keeps a bad thumbUrl from aborting the bind; the click listener below is still set.
        try {
            Log.i("#Swap", statusCategory.thumbUrl);
            RequestCreator request = Picasso.get().load(statusCategory.thumbUrl);
            request.resize(this.itemWidth, this.itemWidth);
            request.centerCrop();
            request.into(textCategoryHolder.image, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textCategoryHolder.container.setOnClickListener(new TextCategoryOpenListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    public TextCategoryAdapter(Context context, List<StatusCategory> categories, int itemWidth) {
        this.categories = categories;
        this.context = context;
        this.itemWidth = itemWidth;
    }
}
