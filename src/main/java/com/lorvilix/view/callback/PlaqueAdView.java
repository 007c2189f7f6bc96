/*
 * Callbacks a plaque ad screen implements: a response signal, then no-ad, a text display or an
 * image display.
 */
package com.lorvilix.view.callback;

import android.graphics.drawable.Drawable;

import com.lorvilix.model.ad.bean.TableplaqueAdInfo;
import com.lorvilix.net.load.AdSlot;

public interface PlaqueAdView {
    void onAdResponse(AdSlot adSlot);

    void showTextAd(TableplaqueAdInfo info);

    void showImageAd(AdSlot adSlot, TableplaqueAdInfo info, Drawable drawable);

    void onNoAd(AdSlot adSlot);
}
