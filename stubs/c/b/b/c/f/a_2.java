package c.b.b.c.f;

import android.content.Context;

import c.b.b.c.c.h_2;
import c.b.b.c.c.i_2;

/**
 * Stand-in for the services' ProviderInstaller: the platform's own security provider stays.
 */
public final class a_2 {
    public static void a(Context context) throws i_2, h_2 {
    }
}
