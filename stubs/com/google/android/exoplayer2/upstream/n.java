package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer's DataSource.
 */
public interface n {
    /** Stand-in for DataSource.Factory. */
    interface a_2 {
    }
}
