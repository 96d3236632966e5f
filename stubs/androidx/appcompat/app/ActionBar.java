package androidx.appcompat.app;

/**
 * Stand-in for AndroidX AppCompat's action bar: hands each call on to the platform action bar.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Sets the elevation. */
    public void setElevation(float elevation) {
        bar.setElevation(elevation);
    }

    /** Hides the bar. */
    public void hide() {
        bar.hide();
    }

    /** Shows home as up. */
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows home. */
    public void setDisplayShowHomeEnabled(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }
}
