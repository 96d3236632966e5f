package c.b.b.b.r1;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for ExoPlayer's Util: the SDK level and a user agent.
 */
public final class m0 {
    public static final int a = Build.VERSION.SDK_INT;

    /** The user agent for an application name. */
    public static String a(Context context, String applicationName) {
        return applicationName + " (Linux; Android " + Build.VERSION.RELEASE + ") " + context.getPackageName();
    }
}
