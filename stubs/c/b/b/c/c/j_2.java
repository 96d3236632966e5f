package c.b.b.c.c;

import android.app.Activity;

/**
 * Stand-in for the services' GooglePlayServicesUtil: there is no services app to repair, so no
 * dialog shows.
 */
public final class j_2 {
    public static boolean a(int errorCode, Activity activity, int requestCode) {
        return false;
    }
}
