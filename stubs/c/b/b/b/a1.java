package c.b.b.b;

import android.content.Context;

import c.b.b.b.o1.q;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer: keeps its media source, window, position and
 * play-when-ready; it decodes and plays nothing, so the position moves only by seeking.
 */
public class a1 {
    /** The prepared media source, null until prepare. */
    public q source;
    private boolean playWhenReady;
    private int window;
    private long position;

    a1() {
    }

    /** Prepares the source from the current position. */
    public void a(q mediaSource) {
        a(mediaSource, true, true);
    }

    /** Prepares the source, going back to the start or keeping the position. */
    public void a(q mediaSource, boolean resetPosition, boolean resetState) {
        source = mediaSource;
        if (resetPosition) {
            window = 0;
            position = 0;
        }
    }

    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Seeks in the current window. */
    public void a(long positionMs) {
        position = positionMs;
    }

    /** Seeks to a window and position. */
    public void a(int windowIndex, long positionMs) {
        window = windowIndex;
        position = positionMs;
    }

    /** Releases the player. */
    public void a() {
        source = null;
    }

    public boolean e0() {
        return playWhenReady;
    }

    /** The current position. */
    public long u0() {
        return position;
    }

    /** The content position, the current position where nothing else plays. */
    public long b0() {
        return position;
    }

    /** The current window. */
    public int s0() {
        return window;
    }

    /** Builder. */
    public static class b_2 {
        public b_2(Context context) {
        }

        public a1 a() {
            return new a1();
        }
    }
}
