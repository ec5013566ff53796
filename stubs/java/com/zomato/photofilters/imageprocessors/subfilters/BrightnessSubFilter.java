// Stand-in for the photo-filter library's BrightnessSubFilter: the library is not served here.
// Adds the brightness to each colour channel (0 leaves the image as it is).
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.PixelMath;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubFilter implements SubFilter {

    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return PixelMath.apply(inputImage, new PixelMath.RgbOp() {
            @Override
            public void apply(int[] rgb) {
                for (int c = 0; c < 3; c++) {
                    rgb[c] += brightness;
                }
            }
        });
    }
}
