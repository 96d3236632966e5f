package c.b.b.b.m1;

import c.b.b.b.o1.q;
import c.b.b.b.o1.v;

import com.google.android.exoplayer2.upstream.n;

/**
 * Stand-in for ExoPlayer's DownloadHelper: a media source that reads the downloaded copy.
 */
public final class p {
    public static q a(u downloadRequest, n.a_2 dataSourceFactory) {
        return new v.a_2(dataSourceFactory).a(downloadRequest.uri);
    }
}
