package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for MobileAds: there is no ad service to start.
 */
public final class k {
    public static void a(Context context, String applicationId) {
    }
}
