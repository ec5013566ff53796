/*
 * Opens OpenImageStatusActivity for a tapped image row, passing the tapped path and its position
 * as extras. The full path list is not put in the intent; instead it is handed over by storing the
 * adapter's list in SharedLists.instance before the activity starts. The context is cast to
 * MainActivity, so an adapter built with any other context throws ClassCastException here.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.core.SharedLists;
import kasper.moodbook.MainActivity;
import kasper.moodbook.OpenImageStatusActivity;

public class ImageStatusOpenListener implements View.OnClickListener {
    public final ImagePathAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, OpenImageStatusActivity.class);
        intent.putExtra("ImagePath", this.adapter.imagePaths.get(this.position));
        SharedLists.instance.imagePaths = this.adapter.imagePaths;
        intent.putExtra("currentStatusPosition", this.position);
        ((MainActivity) this.adapter.context).startActivity(intent);
    }

    public ImageStatusOpenListener(ImagePathAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
