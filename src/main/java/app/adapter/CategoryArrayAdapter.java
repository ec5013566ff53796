/*
 * An ArrayAdapter of category names whose rows show each name in tvCatName and whose filter
 * narrows the list to names starting with a typed prefix, ignoring case. The filter's
 * performFiltering copies items into originalItems on its first run and from then on filters that
 * copy. publishResults then replaces items with the result list, so getCount, getItem and getView
 * read the filtered list rather than the list handed to the superclass.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kasper.moodbook.R;

public class CategoryArrayAdapter extends ArrayAdapter {
    /**
     * The list on screen; it starts as the constructor's list and is replaced by each filter
     * result.
     */
    public List<String> items;
    public int resource;
    /**
     * Unfiltered copy of the categories, null until the first filtering pass.
     */
    public List<String> originalItems;
    public CategoryFilter categoryFilter = new CategoryFilter();


    public CategoryArrayAdapter(Context context, int resource, List<String> list) {
        super(context, resource, list);
        this.items = list;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Filter getFilter() {
        return categoryFilter;
    }

    @Override
    public String getItem(int position) {
        Log.d("UploadCategorieAdapter", items.get(position));
        return items.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Reuses a recycled row when one is given; otherwise inflates the constructor's layout,
        // which must contain tvCatName.
        if (convertView == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        }
        TextView tvCatName = v.findViewById(R.id.tvCatName);
        tvCatName.setText(getItem(position));
        return v;
    }


    public class CategoryFilter extends Filter {
        public Object lock = new Object();

        @Override
        public FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The copy is taken only once, so a later empty prefix restores the full list and not
            // the last filtered one.
            if (originalItems == null) {
                synchronized (lock) {
                    originalItems = new ArrayList<>(items);
                }
            }
            Log.i("robin", "prefix: " + prefix);
            if (prefix == null || prefix.length() <= 0) {
                synchronized (lock) {
                    results.values = originalItems;
                    results.count = originalItems.size();
                }
            } else {
                // Both sides are lowercased: prefix "Sp" matches "Sports" and "spring" but not
                // "Esports".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<String> filterItems = new ArrayList<>();
                Iterator<String> iter = originalItems.iterator();
                while (iter.hasNext()) {
                    String category = iter.next();
                    if (category.toLowerCase().startsWith(prefixString)) { // suggest objects that starts with "prefixString"
                        filterItems.add(category);
                    }
                }

                results.values = filterItems;
                results.count = filterItems.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence prefix, FilterResults results) {
            if (results.values != null) {
                items = (ArrayList<String>) results.values;
            } else {
                items = null;
            }
            // A non-empty result redraws the rows; zero matches invalidates the data set instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
