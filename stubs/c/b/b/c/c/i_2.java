package c.b.b.c.c;

/**
 * Stand-in for the services' GooglePlayServicesRepairableException.
 */
public class i_2 extends Exception {
    private final int connectionStatusCode;

    public i_2(int connectionStatusCode) {
        this.connectionStatusCode = connectionStatusCode;
    }

    public int a() {
        return connectionStatusCode;
    }
}
