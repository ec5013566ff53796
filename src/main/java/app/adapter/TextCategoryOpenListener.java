/*
 * Starts the adapter's target activity for the tapped category, passing categoryId and
 * categoryName as extras. The category is read at click time, and the context is cast to
 * MainActivity, so the adapter must have been built with a MainActivity context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import kasper.moodbook.MainActivity;

public class TextCategoryOpenListener implements View.OnClickListener {
    public final TextCategoryAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, this.adapter.target);
        intent.putExtra("categoryId", this.adapter.categories.get(this.position).categoryId);
        intent.putExtra("categoryName", this.adapter.categories.get(this.position).categoryName);
        ((MainActivity) this.adapter.context).startActivity(intent);
    }

    public TextCategoryOpenListener(TextCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
