package c.b.c.f;

import c.b.c.g.b_2;

/**
 * Stand-in for Firebase App Invites: a link's invitation id is its invitation_id parameter.
 */
public class a_2 {
    private final String invitationId;

    private a_2(String invitationId) {
        this.invitationId = invitationId;
    }

    /** The invitation a link carries, or null. */
    public static a_2 a(b_2 data) {
        String id = data.b().getQueryParameter("invitation_id");
        return id == null ? null : new a_2(id);
    }

    public String a() {
        return invitationId;
    }
}
