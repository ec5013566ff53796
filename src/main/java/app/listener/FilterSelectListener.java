/*
 * Callback contract passing a photofilters Filter from a thumbnail list to its host.
 */
package app.listener;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Host of a ThumbnailAdapter: receives the filter of the tapped thumbnail.
 */
public interface FilterSelectListener {
    void onFilterSelected(Filter filter);
}
