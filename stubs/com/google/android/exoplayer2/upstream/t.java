package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Stand-in for ExoPlayer's DefaultDataSourceFactory; it reads nothing.
 */
public class t implements n.a_2 {
    public t(Context context, Object listener, n.a_2 baseFactory) {
    }
}
