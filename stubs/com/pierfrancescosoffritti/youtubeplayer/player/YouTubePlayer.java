package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Stand-in for the YouTube player.
 */
public interface YouTubePlayer {
    /** Adds a listener. */
    void addListener(AbstractYouTubePlayerListener listener);

    /** Loads a video by id from a start in seconds. */
    void loadVideo(String videoId, float startSeconds);
}
