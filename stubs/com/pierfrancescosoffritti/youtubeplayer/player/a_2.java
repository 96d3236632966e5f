package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Stand-in for the YouTube player's listener.
 */
public abstract class a_2 {
    public abstract void onReady();
}
