/*
 * Opens a status screen for one category tile of an ImageCategoryAdapter. A category named
 * "Festival", in any letter case, opens FestivalImageStatusActivity. Every other category opens
 * ImageStatusActivity. Both intents carry categoryId, categoryName and categoryType from the list
 * entry at the bound position.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import kasper.moodbook.FestivalImageStatusActivity;
import kasper.moodbook.ImageStatusActivity;
import kasper.moodbook.MainActivity;

public class CategoryClickListener implements View.OnClickListener {
    public final ImageCategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(ImageCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The position is read at tap time, so it indexes whatever list the adapter holds then.
        // The adapter's context must be a MainActivity, or the cast before startActivity throws.
        if (adapter.categories.get(position).categoryName.equalsIgnoreCase("Festival")){
            intent = new Intent(adapter.context, FestivalImageStatusActivity.class);
            intent.putExtra("categoryId",adapter.categories.get(position).categoryId);
            intent.putExtra("categoryName",adapter.categories.get(position).categoryName);
            intent.putExtra("categoryType",adapter.categories.get(position).categoryType);
            ((MainActivity) adapter.context).startActivity(intent);
        }else {
            intent = new Intent(adapter.context, ImageStatusActivity.class);
            intent.putExtra("categoryId",adapter.categories.get(position).categoryId);
            intent.putExtra("categoryName",adapter.categories.get(position).categoryName);
            intent.putExtra("categoryType",adapter.categories.get(position).categoryType);
            ((MainActivity) adapter.context).startActivity(intent);
        }
    }
}
