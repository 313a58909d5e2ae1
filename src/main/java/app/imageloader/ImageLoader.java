package app.imageloader;

import android.content.Context;

/**
 * One instance per app; images themselves are loaded with Glide.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }
}
