package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Stand-in for the sign-in client.
 */
public class GoogleSignInClient {
    private final String packageName;

    GoogleSignInClient(String packageName) {
        this.packageName = packageName;
    }

    /** The sign-in Intent; its result carries the account as extras GoogleSignIn.EXTRA_EMAIL and EXTRA_NAME. */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN).setPackage(packageName);
    }
}
