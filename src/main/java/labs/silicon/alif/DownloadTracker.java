package labs.silicon.alif;

import android.content.Context;
import android.net.Uri;

import c.b.b.b.m1.u;

import java.io.File;

/**
 * Knows the videos kept on the device: a copy of a video lives in the downloads folder of the
 * app's files, named by its encoded URL.
 */
public class DownloadTracker {
    private final File directory;

    public DownloadTracker(Context context) {
        directory = new File(context.getFilesDir(), "downloads");
    }

    /**
     * A request for the copy of the video at uri, or null when the device keeps none.
     */
    public u getDownloadRequest(Uri uri) {
        File copy = new File(directory, Uri.encode(uri.toString()));
        return copy.isFile() ? new u(Uri.fromFile(copy)) : null;
    }
}
