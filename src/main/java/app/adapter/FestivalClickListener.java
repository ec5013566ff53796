/*
 * Sends a tap on a festival row to FestivalImageStatusActivity.selectCategory with that row's
 * position. The adapter's context must be that activity, or the cast throws.
 */
package app.adapter;

import android.view.View;

import kasper.moodbook.FestivalImageStatusActivity;

public class FestivalClickListener implements View.OnClickListener {
    public final FestivalAdapter adapter;
    public final int pos;

    public FestivalClickListener(FestivalAdapter adapter, int pos) {
        this.adapter = adapter;
        this.pos = pos;
    }

    @Override
    public void onClick(View view) {
        ((FestivalImageStatusActivity)(adapter.context)).selectCategory(pos);
    }
}
