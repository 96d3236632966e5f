package c.b.c.g;

import android.net.Uri;

/**
 * Stand-in for Firebase's PendingDynamicLinkData.
 */
public class b_2 {
    private final Uri link;

    b_2(Uri link) {
        this.link = link;
    }

    /** The deep link. */
    public Uri b() {
        return link;
    }
}
