package com.google.android.gms.common;

/**
 * Stand-in for the services' GooglePlayServicesNotAvailableException.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
