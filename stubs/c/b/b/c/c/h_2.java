package c.b.b.c.c;

/**
 * Stand-in for the services' GooglePlayServicesNotAvailableException.
 */
public class h_2 extends Exception {
}
