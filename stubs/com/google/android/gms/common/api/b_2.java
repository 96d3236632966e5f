package com.google.android.gms.common.api;

/**
 * Stand-in for the services' ApiException: a failure with a status code.
 */
public class b_2 extends Exception {
    private final int statusCode;

    public b_2(int statusCode) {
        super("Status " + statusCode);
        this.statusCode = statusCode;
    }

    public int a() {
        return statusCode;
    }
}
