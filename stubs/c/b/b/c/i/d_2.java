package c.b.b.c.i;

/**
 * Stand-in for the services' OnFailureListener.
 */
public interface d_2 {
    void onFailure(Exception e);
}
