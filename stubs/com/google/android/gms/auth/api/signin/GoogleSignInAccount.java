package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in account. Its id token is its email, which the backend stand-in takes.
 */
public class GoogleSignInAccount {
    private final String email;
    private final String name;

    GoogleSignInAccount(String email, String name) {
        this.email = email;
        this.name = name;
    }

    /** The id token. */
    public String getIdToken() {
        return email;
    }

    /** The email. */
    public String getEmail() {
        return email;
    }

    /** The display name. */
    public String getDisplayName() {
        return name;
    }
}
