package c.b.b.c.i;

/**
 * Stand-in for the services' OnSuccessListener.
 */
public interface e_2<T> {
    void onSuccess(T result);
}
