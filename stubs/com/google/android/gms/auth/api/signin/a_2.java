package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import c.b.b.c.i.h_2;

/**
 * Stand-in for the sign-in service: no account is asked of a server; the sign-in result Intent
 * carries the account's email and name.
 */
public final class a_2 {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_NAME = "name";
    /** The status code of a sign-in that was cancelled or failed. */
    private static final int SIGN_IN_FAILED = 12501;

    /** The sign-in client for an activity. */
    public static b_2 a(Activity activity, GoogleSignInOptions options) {
        return new b_2(activity.getPackageName());
    }

    /** The account that a sign-in result carries, or a failure when it carries none. */
    public static h_2<GoogleSignInAccount> a(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return h_2.failed(new com.google.android.gms.common.api.b_2(SIGN_IN_FAILED));
        }
        return h_2.succeeded(new GoogleSignInAccount(data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_NAME)));
    }
}
