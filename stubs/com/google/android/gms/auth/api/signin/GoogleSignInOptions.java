package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the sign-in options: the server client id that the token is asked for.
 */
public class GoogleSignInOptions {
    /** The default sign-in. */
    public static final GoogleSignInOptions q = new GoogleSignInOptions(null);

    final String serverClientId;

    private GoogleSignInOptions(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    /** Builder. */
    public static class a_2 {
        private String serverClientId;

        public a_2(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
        }

        /** Asks for an id token for this server. */
        public a_2 a(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /** Asks for the email. */
        public a_2 b() {
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(serverClientId);
        }
    }
}
