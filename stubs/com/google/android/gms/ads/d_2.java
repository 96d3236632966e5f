package com.google.android.gms.ads;

/**
 * Stand-in for an AdRequest.
 */
public class d_2 {
    private d_2() {
    }

    /** Builder. */
    public static class a_2 {
        /** Adds a test device. */
        public a_2 b(String deviceId) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
