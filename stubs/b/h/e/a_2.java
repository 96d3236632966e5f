package b.h.e;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for AndroidX core's ContextCompat: drawables come from the context.
 */
public class a_2 {
    /** The drawable with this resource id. */
    public static Drawable c(Context context, int id) {
        return context.getDrawable(id);
    }
}
