package com.google.android.gms.common;

import android.app.Activity;

/**
 * Stand-in for the services' GooglePlayServicesUtil: there is no services app to repair, so no
 * dialog shows.
 */
public final class GooglePlayServicesUtil {
    public static boolean showErrorDialogFragment(int errorCode, Activity activity, int requestCode) {
        return false;
    }
}
