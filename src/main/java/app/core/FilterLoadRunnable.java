/*
 * Background job that builds the filter preview list for the image editor. It fills the
 * photo-filter library's shared ThumbnailsManager with one unfiltered "normal" entry and then one
 * entry per filter in the pack, all using the same bitmap. The processed thumbnails go into
 * activity.items. It then posts FilterListLoader to the UI thread to bind them.
 */
package app.core;

import android.graphics.Bitmap;

import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.util.Iterator;
import java.util.List;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.R;

public class FilterLoadRunnable implements Runnable {

    public final EditImageStatusActivity activity;
    public final Bitmap bitmap;


    public FilterLoadRunnable(EditImageStatusActivity activity, Bitmap mainBitmap) {
        this.activity = activity;
        this.bitmap = mainBitmap;
    }

    @Override
    public void run() {

        try {
            // Both the shared thumb list and activity.items are cleared first, so a rerun does not
            // append to earlier previews.
            ThumbnailsManager.clearThumbs();
            activity.items.clear();
            ThumbnailItem normalThumb = new ThumbnailItem();
            normalThumb.image = bitmap;
            normalThumb.filterName = activity.getString(R.string.filter_normal);
            // The normal entry has no filter set and is added before the loop, so it comes first.
            ThumbnailsManager.addThumb(normalThumb);
            List<Filter> filters = FilterPack.getFilterPack(activity.appContext);
            Iterator<Filter> it = filters.iterator();
            ThumbnailItem thumb;
            Filter filter;
            while (it.hasNext()) {
                // Each further entry pairs the same bitmap with one filter and takes that filter's
                // name as its label.
                thumb = new ThumbnailItem();
                filter = it.next();
                thumb.image = bitmap;
                thumb.filter = filter;
                thumb.filterName = filter.getName();
                ThumbnailsManager.addThumb(thumb);
            }
            // Processing applies each entry's filter to produce the preview images that the
            // adapter will show.
            activity.items.addAll(ThumbnailsManager.processThumbs(activity.appContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the list is rebound even after a failure, possibly
        // with few or no items.
        activity.runOnUiThread(new FilterListLoader(this));
    }
}
