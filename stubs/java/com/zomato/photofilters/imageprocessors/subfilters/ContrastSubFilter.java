// Stand-in for the photo-filter library's ContrastSubFilter: the library is not served here.
// Spreads each colour channel away from mid-grey by the factor (1 leaves the image as it is).
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.PixelMath;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {

    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return PixelMath.apply(inputImage, new PixelMath.RgbOp() {
            @Override
            public void apply(int[] rgb) {
                for (int c = 0; c < 3; c++) {
                    rgb[c] = Math.round((rgb[c] - 128) * contrast + 128);
                }
            }
        });
    }
}
