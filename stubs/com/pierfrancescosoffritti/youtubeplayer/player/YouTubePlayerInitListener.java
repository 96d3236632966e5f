package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Stand-in for the YouTube player's initialisation listener.
 */
public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer youTubePlayer);
}
