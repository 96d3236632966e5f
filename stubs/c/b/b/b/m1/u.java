package c.b.b.b.m1;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer's DownloadRequest: the id of a download and the uri of its copy.
 */
public class u {
    public final String id;
    public final Uri uri;

    public u(String id, Uri uri) {
        this.id = id;
        this.uri = uri;
    }
}
