/*
 * The application object, which builds the player's data-source factory and keeps one
 * DownloadTracker.
 */
package labs.silicon.alif;

import android.app.Application;

import c.b.b.b.r1.m0;

import com.google.android.exoplayer2.upstream.n;
import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.upstream.v;

/**
 * The application: the player's data sources and the tracker of downloaded videos.
 */
public class AlifApplication extends Application {
    private DownloadTracker downloadTracker;

    public n.a_2 buildDataSourceFactory() {
        // Each call builds a new factory; nothing is cached between calls.
        v httpDataSourceFactory = new v(m0.a(this, "Alif android app"), null, 8 * 1000, 8 * 1000, true);
        return new t(this, null, httpDataSourceFactory);
    }

    public DownloadTracker getDownloadTracker() {
        // The tracker is created on first use and then returned on every later call.
        if (downloadTracker == null) {
            downloadTracker = new DownloadTracker(this);
        }
        return downloadTracker;
    }
}
