package com.google.android.gms.ads;

/**
 * Stand-in for an AdListener.
 */
public abstract class b_2 {
    public void onAdLoaded() {
    }
}
