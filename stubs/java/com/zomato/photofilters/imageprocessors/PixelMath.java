// Part of the stand-in for the photo-filter library (not served here): the pixel loop the
// sub-filters share. Works in place on a mutable bitmap, on a mutable copy otherwise.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public final class PixelMath {

    /** Maps one pixel's red, green and blue (0-255 each) to new values in place. */
    public interface RgbOp {
        void apply(int[] rgb);
    }

    private PixelMath() {
    }

    public static Bitmap apply(Bitmap image, RgbOp op) {
        if (image == null) {
            return null;
        }
        // The library writes into the given bitmap, throwing if it is immutable; this stub filters
        // a mutable copy instead.
        Bitmap target = image.isMutable() ? image : image.copy(Bitmap.Config.ARGB_8888, true);
        int width = target.getWidth();
        int height = target.getHeight();
        int[] pixels = new int[width * height];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] rgb = new int[3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgb[0] = (p >> 16) & 0xff;
            rgb[1] = (p >> 8) & 0xff;
            rgb[2] = p & 0xff;
            op.apply(rgb);
            pixels[i] = (p & 0xff000000) | (clamp(rgb[0]) << 16) | (clamp(rgb[1]) << 8) | clamp(rgb[2]);
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
