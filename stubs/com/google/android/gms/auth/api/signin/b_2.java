package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Stand-in for the sign-in client.
 */
public class b_2 {
    private final String packageName;

    b_2(String packageName) {
        this.packageName = packageName;
    }

    /** The sign-in Intent; its result carries the account as extras a_2.EXTRA_EMAIL and EXTRA_NAME. */
    public Intent i() {
        return new Intent(a_2.ACTION_SIGN_IN).setPackage(packageName);
    }
}
