package c.b.b.b.o1;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.n;

/**
 * Stand-in for ExoPlayer's ProgressiveMediaSource: the uri to play and where its data comes from.
 */
public class v implements q {
    public final Uri uri;
    public final n.a_2 dataSourceFactory;

    v(Uri uri, n.a_2 dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** Factory. */
    public static class a_2 {
        private final n.a_2 dataSourceFactory;

        public a_2(n.a_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** The source for a uri. */
        public v a(Uri uri) {
            return new v(uri, dataSourceFactory);
        }
    }
}
