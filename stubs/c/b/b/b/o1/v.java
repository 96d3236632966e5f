package c.b.b.b.o1;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.n;

/**
 * Stand-in for ExoPlayer's ProgressiveMediaSource: the uri to play; it reads nothing.
 */
public class v implements q {
    public final Uri uri;

    v(Uri uri) {
        this.uri = uri;
    }

    /** Factory. */
    public static class a_2 {
        public a_2(n.a_2 dataSourceFactory) {
        }

        /** The source for a uri. */
        public v a(Uri uri) {
            return new v(uri);
        }
    }
}
