/*
 * Child attach and detach listener for a VideoPlayerRecyclerView whose two callbacks are empty, so
 * rows entering or leaving the window trigger nothing; it only keeps the player reference.
 */
package app.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kasper.moodbook.media.VideoPlayerRecyclerView;

public class PlayerChildListener implements RecyclerView.OnChildAttachStateChangeListener {

    public final VideoPlayerRecyclerView player;

    public PlayerChildListener(VideoPlayerRecyclerView player) {
        this.player = player;
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {

    }
}
