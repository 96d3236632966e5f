package com.google.android.gms.tasks;

/**
 * Stand-in for the services' OnFailureListener.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
