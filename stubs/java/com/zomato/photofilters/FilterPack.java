// Stand-in for the photo-filter library's FilterPack: the library is not served here. A few named
// filters made of brightness, contrast and saturation steps.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

public final class FilterPack {

    private FilterPack() {
    }

    public static List<Filter> getFilterPack(Context context) {
        // These six filters belong to this stub. The library's pack has other named filters.
        List<Filter> filters = new ArrayList<>();
        filters.add(make("Bright", 40, 1.0f, 1.1f));
        filters.add(make("Vivid", 0, 1.2f, 1.6f));
        filters.add(make("Punch", 10, 1.5f, 1.3f));
        filters.add(make("Soft", 20, 0.8f, 0.8f));
        filters.add(make("Dusk", -30, 1.1f, 0.7f));
        filters.add(make("Mono", 0, 1.2f, 0f));
        return filters;
    }

    private static Filter make(String name, int brightness, float contrast, float saturation) {
        Filter filter = new Filter(name);
        if (brightness != 0) {
            filter.addSubFilter(new BrightnessSubFilter(brightness));
        }
        filter.addSubFilter(new ContrastSubFilter(contrast));
        filter.addSubFilter(new SaturationSubfilter(saturation));
        return filter;
    }
}
