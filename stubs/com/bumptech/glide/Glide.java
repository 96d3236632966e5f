package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for Glide: Glide.with(activity).load(url).into(imageView) fetches the image at url on a
 * background thread, decodes it and sets it on the view on the activity's thread. It caches nothing.
 */
public class Glide {
    private final Activity activity;
    private String url;

    private Glide(Activity activity) {
        this.activity = activity;
    }

    public static Glide with(Activity activity) {
        return new Glide(activity);
    }

    /** The image to load. */
    public Glide load(String url) {
        this.url = url;
        return this;
    }

    /** Loads the image into the view; a failed load leaves the view as it was. */
    public void into(ImageView view) {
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
