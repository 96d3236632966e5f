package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the sign-in options; the sign-in stand-in asks no server, so they hold nothing.
 */
public class GoogleSignInOptions {
    /** The default sign-in. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    /** Builder. */
    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /** Asks for an id token for this server. */
        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        /** Asks for the email. */
        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
