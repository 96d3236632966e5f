package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Stand-in for the YouTube player's listener.
 */
public abstract class AbstractYouTubePlayerListener {
    public abstract void onReady();
}
