package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the YouTube player view: it is ready at once, and shows the id and start of the
 * video it is given to load instead of playing it.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer {
    private final PlayerUIController controller = new PlayerUIController();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Initialises the player and hands it to the listener. */
    public void initialize(YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        listener.onInitSuccess(this);
    }

    @Override
    public void addListener(AbstractYouTubePlayerListener listener) {
        listener.onReady();
    }

    @Override
    public void loadVideo(String videoId, float startSeconds) {
        setText("YouTube " + videoId + " from " + startSeconds + " s");
    }

    public PlayerUIController getPlayerUIController() {
        return controller;
    }

    public void release() {
    }

    /** Stand-in for the player's UI controller: which controls show. */
    public static class PlayerUIController {
        public void a(boolean show) {
        }

        public void b(boolean show) {
        }

        public void c(boolean show) {
        }

        public void d(boolean show) {
        }

        public void e(boolean show) {
        }
    }
}
