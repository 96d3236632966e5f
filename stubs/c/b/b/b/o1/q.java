package c.b.b.b.o1;

/**
 * Stand-in for ExoPlayer's MediaSource.
 */
public interface q {
}
