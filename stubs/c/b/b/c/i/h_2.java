package c.b.b.c.i;

import android.app.Activity;

/**
 * Stand-in for the services' Task: one that has already succeeded or failed, so its listeners run
 * at once.
 */
public class h_2<T> {
    private final T result;
    private final Exception exception;

    private h_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> h_2<T> succeeded(T result) {
        return new h_2<>(result, null);
    }

    public static <T> h_2<T> failed(Exception exception) {
        return new h_2<>(null, exception);
    }

    /** Adds a success listener. */
    public h_2<T> a(Activity activity, e_2<? super T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    /** Adds a failure listener. */
    public h_2<T> a(Activity activity, d_2 listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    /** The result, or the failure thrown where it is of the given type. */
    public <X extends Throwable> T a(Class<X> type) throws X {
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }
}
