package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Stand-in for the YouTube player's initialisation listener.
 */
public interface f_2 {
    void onInitSuccess(c_2 youTubePlayer);
}
