/*
 * Opens OpenImageStatusActivity for one grid item, with the item as Bean and its index as
 * currentStatusPosition. Before launching, it stores the adapter's whole item list in
 * SharedLists.instance, so the position refers to that same list. It skips the store when no
 * instance exists.
 */
package app.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.core.SharedLists;
import app.util.AppUtils;
import kasper.moodbook.MainActivity;
import kasper.moodbook.OpenImageStatusActivity;

public class ImageStatusClickListener implements View.OnClickListener {
    public final ImageStatusGridAdapter adapter;
    public final int position;

    public ImageStatusClickListener(ImageStatusGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OpenImageStatusActivity.class);
        intent.putExtra("Bean", adapter.items.get(position));
        intent.putExtra("currentStatusPosition",position);

        if (SharedLists.instance != null) {
            SharedLists.instance.items = this.adapter.items;
        }

        // Both branches call startActivity on the same context; the MainActivity branch only logs
        // first. A failed start is printed and swallowed, and AppUtils.maybeShowAd runs either
        // way.
        try {
            if(adapter.context.getClass().getSimpleName().equalsIgnoreCase("MainActivity")){

                Log.i("Nila","main");
                ((MainActivity) adapter.context).startActivity(intent);
            }else {
                adapter.context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.maybeShowAd();
    }
}
