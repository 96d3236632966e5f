package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for Glide: b_2.a(activity).a(url).a(imageView) fetches the image at url on a background
 * thread, decodes it and sets it on the view on the activity's thread. It caches nothing.
 */
public class b_2 {
    private final Activity activity;
    private String url;

    private b_2(Activity activity) {
        this.activity = activity;
    }

    public static b_2 a(Activity activity) {
        return new b_2(activity);
    }

    /** The image to load. */
    public b_2 a(String url) {
        this.url = url;
        return this;
    }

    /** Loads the image into the view; a failed load leaves the view as it was. */
    public void a(ImageView view) {
        String source = url;
        new Thread(() -> {
            try (InputStream in = new URL(source).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    activity.runOnUiThread(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                android.util.Log.w("Glide", "Could not load " + source, e);
            }
        }).start();
    }
}
