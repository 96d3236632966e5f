package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Dynamic Links: the link is the Intent's data, and there is none without it.
 */
public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** The pending link of an Intent. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return Task.succeeded(intent == null || intent.getData() == null ? null : new PendingDynamicLinkData(intent.getData()));
    }
}
