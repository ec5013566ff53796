// Stand-in for the photo-filter library's SaturationSubfilter: the library is not served here.
// Moves each pixel's colour away from (above 1) or towards (below 1) its grey level; 0 gives
// greyscale, 1 leaves the image as it is.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.PixelMath;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {

    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return PixelMath.apply(inputImage, new PixelMath.RgbOp() {
            @Override
            public void apply(int[] rgb) {
                float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
                for (int c = 0; c < 3; c++) {
                    rgb[c] = Math.round(grey + (rgb[c] - grey) * level);
                }
            }
        });
    }
}
