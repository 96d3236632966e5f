package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the sign-in options; the sign-in stand-in asks no server, so they hold nothing.
 */
public class GoogleSignInOptions {
    /** The default sign-in. */
    public static final GoogleSignInOptions q = new GoogleSignInOptions();

    /** Builder. */
    public static class a_2 {
        public a_2(GoogleSignInOptions options) {
        }

        /** Asks for an id token for this server. */
        public a_2 a(String serverClientId) {
            return this;
        }

        /** Asks for the email. */
        public a_2 b() {
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
