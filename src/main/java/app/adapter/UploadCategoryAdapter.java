/*
 * Supplies category names as text rows for an AdapterView, inflating layoutResId for each row.
 * That layout must contain a TextView with the id tvCatName.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import kasper.moodbook.R;

public class UploadCategoryAdapter extends ArrayAdapter<String> {

    public List<String> categories;
    public int layoutResId;

    public UploadCategoryAdapter(
            Context context,
            int layoutResId,
            List<String> categories) {
        super(context, layoutResId, categories);
        this.categories =categories;
        this.layoutResId = layoutResId;

    }

    @Override
    public int getCount() {
        // The count comes from the stored list, which is the same list handed to the superclass.
        return categories.size();
    }

    @Override
    public String getItem(int p) {
        // Each call logs the name at debug level, and getView makes one such call per row it
        // builds.
        Log.d("UploadCategorieAdapter",categories.get(p));
        return categories.get(p);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView is reused as is, so only the text is reset on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tvCatName);
        name.setText(getItem(position));

        return convertView;
    }
}
