// Stand-in for ExoPlayer's PlayerView: the library is not served here. Nothing is decoded, so the view shows a black video surface while it has a player and keeps the player it is given.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * Only black shows while it has a player; setUseController does nothing, unlike ExoPlayer, where
 * it toggles the controls.
 */
public class PlayerView extends FrameLayout {

    private final View surface;
    private Player player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new View(context);
        surface.setBackgroundColor(Color.BLACK);
        surface.setVisibility(View.INVISIBLE);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        this.player = player;
        surface.setVisibility(player == null ? View.INVISIBLE : View.VISIBLE);
    }

    public Player getPlayer() {
        return player;
    }

    public void setUseController(boolean useController) {
    }
}
