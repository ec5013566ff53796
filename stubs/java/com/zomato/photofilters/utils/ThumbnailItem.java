// Stand-in for the photo-filter library's ThumbnailItem: the library is not served here. A
// thumbnail's label, bitmap and filter; a new item carries an empty filter, which changes nothing.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {

    public String filterName;
    public Bitmap image;
    public Filter filter;

    public ThumbnailItem() {
        filter = new Filter();
    }
}
