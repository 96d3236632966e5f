/*
 * Holds only a status code, with no message or recovery Intent, unlike the services' class.
 */
package com.google.android.gms.common;

/**
 * Stand-in for the services' GooglePlayServicesRepairableException.
 */
public class GooglePlayServicesRepairableException extends Exception {
    private final int connectionStatusCode;

    public GooglePlayServicesRepairableException(int connectionStatusCode) {
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
