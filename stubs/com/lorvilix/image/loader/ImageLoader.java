/*
 * Stand-in for the ad SDK's image loader (the SDK is not rebuilt here): copies the picture at the
 * url into the cache folder on a worker thread, decodes it and hands the Drawable to the callback
 * on the activity's main thread. A picture that can't be read or decoded gets no callback.
 */
package com.lorvilix.image.loader;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(final Activity activity, final File cacheDir, final String url, final ImageLoadCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                File cached = new File(cacheDir, Integer.toHexString(url.hashCode()));
                try {
                    if (!cached.exists()) {
                        cacheDir.mkdirs();
                        InputStream in = new URL(url).openStream();
                        OutputStream out = new FileOutputStream(cached);
                        byte[] buffer = new byte[4096];
                        for (int read; (read = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, read);
                        }
                        out.close();
                        in.close();
                    }
                } catch (Exception e) {
                    Log.e("ImageLoader", "can't load " + url, e);
                    cached.delete();
                    return;
                }
                final Drawable drawable = Drawable.createFromPath(cached.getPath());
                if (drawable != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            callback.onImageLoaded(drawable, url);
                        }
                    });
                }
            }
        }).start();
    }
}
