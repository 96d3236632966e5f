package com.google.firebase.appinvite;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * Stand-in for Firebase App Invites: a link's invitation id is its invitation_id parameter.
 */
public class FirebaseAppInvite {
    private final String invitationId;

    private FirebaseAppInvite(String invitationId) {
        this.invitationId = invitationId;
    }

    /** The invitation a link carries, or null. */
    public static FirebaseAppInvite getInvitation(PendingDynamicLinkData data) {
        String id = data.getLink().getQueryParameter("invitation_id");
        return id == null ? null : new FirebaseAppInvite(id);
    }

    public String getInvitationId() {
        return invitationId;
    }
}
