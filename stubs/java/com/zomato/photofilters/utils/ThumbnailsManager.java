// Stand-in for the photo-filter library's ThumbnailsManager: the library is not served here.
// Collects thumbnail items, then makes each one's small filtered bitmap.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailsManager {

    private static final float THUMB_DP = 100f;
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    private ThumbnailsManager() {
    }

    public static void addThumb(ThumbnailItem item) {
        thumbs.add(item);
    }

    public static void clearThumbs() {
        thumbs.clear();
    }

    /** Scales and filters every collected item, empties the collection and returns the items. */
    public static List<ThumbnailItem> processThumbs(Context context) {
        int size = Math.round(THUMB_DP * context.getResources().getDisplayMetrics().density);
        List<ThumbnailItem> processed = new ArrayList<>();
        for (ThumbnailItem item : thumbs) {
            if (item.image != null) {
                Bitmap thumb = Bitmap.createScaledBitmap(item.image, size, size, false);
                if (thumb == item.image || !thumb.isMutable()) {
                    // items may share one source bitmap, which the filter must not change
                    thumb = thumb.copy(Bitmap.Config.ARGB_8888, true);
                }
                item.image = item.filter.processFilter(thumb);
            }
            processed.add(item);
        }
        thumbs.clear();
        return processed;
    }
}
