package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for AndroidX core's ContextCompat: drawables come from the context.
 */
public class ContextCompat {
    /** The drawable with this resource id. */
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
