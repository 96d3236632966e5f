package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for an ad banner: it takes requests and counts them, but no ad ever arrives, so its
 * listener is never called.
 */
public class AdView extends FrameLayout {
    private int requests;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Asks for an ad. */
    public void a(d_2 request) {
        requests++;
    }

    public int getRequestCount() {
        return requests;
    }

    public void setAdListener(b_2 listener) {
    }
}
