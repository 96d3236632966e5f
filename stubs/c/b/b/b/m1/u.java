package c.b.b.b.m1;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer's DownloadRequest: the uri of a downloaded copy.
 */
public class u {
    public final Uri uri;

    public u(Uri uri) {
        this.uri = uri;
    }
}
