/*
 * Stand-in for the ad SDK's image callback (the SDK is not rebuilt here): receives the loaded
 * picture on the main thread.
 */
package com.lorvilix.image.loader;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
    void onImageLoaded(Drawable drawable, String url);
}
