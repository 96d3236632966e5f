package c.b.c.g;

import android.content.Intent;

import c.b.b.c.i.h_2;

/**
 * Stand-in for Firebase Dynamic Links: the link is the Intent's data, and there is none without it.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    /** The pending link of an Intent. */
    public h_2<b_2> a(Intent intent) {
        return h_2.succeeded(intent == null || intent.getData() == null ? null : new b_2(intent.getData()));
    }
}
