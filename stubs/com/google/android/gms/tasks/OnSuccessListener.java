package com.google.android.gms.tasks;

/**
 * Stand-in for the services' OnSuccessListener.
 */
public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
