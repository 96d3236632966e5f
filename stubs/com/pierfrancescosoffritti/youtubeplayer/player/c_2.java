package com.pierfrancescosoffritti.youtubeplayer.player;

/**
 * Stand-in for the YouTube player.
 */
public interface c_2 {
    /** Adds a listener. */
    void a(a_2 listener);

    /** Loads a video by id from a start in seconds. */
    void a(String videoId, float startSeconds);
}
