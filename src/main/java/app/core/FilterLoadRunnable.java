package app.core;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.List;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.R;

/**
 * Builds one filter entry per filter, all sharing one bitmap, then hands off to the UI thread.
 */
public class FilterLoadRunnable implements Runnable {

    public final EditImageStatusActivity activity;
    public final Bitmap bitmap;


    public FilterLoadRunnable(EditImageStatusActivity activity, Bitmap mainBitmap) {
        this.activity = activity;
        this.bitmap = mainBitmap;
    }

    @Override
    public void run() {

        try {
            c.h.a.c.b_2.a();
            // The items are cleared first so a rerun does not stack entries.
            EditImageStatusActivity.getItems(activity).clear();
            // The "normal" entry comes first and carries the plain bitmap without a filter.
            c.h.a.c.a_2 tempItem = new c.h.a.c.a_2();
            tempItem.b = bitmap;
            tempItem.a = activity.getString(R.string.filter_normal);
            c.h.a.c.b_2.a.add(tempItem);
            List<c.h.a.b.a_2> other_item = c.e.Bb.b(activity.appContext);
            Iterator it = other_item.iterator();
            c.h.a.c.a_2 t;
            c.h.a.b.a_2 temp;
            while (it.hasNext()) {
                // Each further entry pairs the same bitmap with one filter and takes that filter's
                // b as its label.
                t = new c.h.a.c.a_2();
                temp = (c.h.a.b.a_2) it.next();
                t.b = bitmap;
                t.c = temp;
                t.a = temp.b;
                c.h.a.c.b_2.a.add(t);
            }
            EditImageStatusActivity.getItems(activity).addAll(c.h.a.c.b_2.a(activity.appContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted outside the try, so the list is wired up even when building fails partway.
        activity.runOnUiThread(new FilterListLoader(this));
    }
}
