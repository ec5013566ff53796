/*
 * Handles a tap on a language row. It records the tapped row as the selection, asks the hosting
 * edit screen to load or translate text for the row's language key, and then redraws the whole
 * list.
 */
package app.adapter;

import android.view.View;

import kasper.moodbook.EditImageStatusActivity;
import kasper.moodbook.EditTextStatusActivity;

public class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        // The hosting screen is told apart by its class name
        if (this.adapter.context.getClass().getSimpleName().equals("EditTextStatusActivity")) {
            LanguageAdapter.selectedPosition = this.position;
            EditTextStatusActivity editTextStatusActivity = (EditTextStatusActivity) this.adapter.listener;
            editTextStatusActivity.startLoading(this.adapter.languageKeys[LanguageAdapter.selectedPosition]);
        } else if (this.adapter.context.getClass().getSimpleName().equals("EditImageStatusActivity")) {
            LanguageAdapter.selectedPosition = this.position;
            EditImageStatusActivity editImageStatusActivity = (EditImageStatusActivity) this.adapter.listener;
            editImageStatusActivity.translateText(this.adapter.languageKeys[LanguageAdapter.selectedPosition]);
        } else {
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    public LanguageItemClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
