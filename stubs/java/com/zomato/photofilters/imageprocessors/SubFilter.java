// Stand-in for the photo-filter library's SubFilter: the library is not served here. One step of
// a filter: it changes a bitmap's pixels and returns the result.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {

    Bitmap process(Bitmap inputImage);
}
