package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.b.b.b.a1;

/**
 * Stand-in for ExoPlayer's PlayerView: a frame holding the player; its controller views come from
 * the app's layout. It shows no video.
 */
public class PlayerView extends FrameLayout {
    private a1 player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(a1 player) {
        this.player = player;
    }

    public a1 getPlayer() {
        return player;
    }
}
