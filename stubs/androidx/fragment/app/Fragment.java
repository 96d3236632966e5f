package androidx.fragment.app;

/**
 * Stand-in for AndroidX's Fragment: the platform Fragment, hosted by the platform FragmentManager.
 */
public class Fragment extends android.app.Fragment {
}
