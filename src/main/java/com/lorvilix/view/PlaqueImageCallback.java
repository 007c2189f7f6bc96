/*
 * Finishes the image path started by PlaqueAdListener: when the drawable arrives it checks the
 * director's activity again and, if there is one, shows the ad with the image and records its show
 * under the ad id.
 */
package com.lorvilix.view;

import android.graphics.drawable.Drawable;

import com.lorvilix.image.loader.ImageLoadCallback;
import com.lorvilix.model.ad.bean.TableplaqueAdInfo;
import com.lorvilix.net.load.AdSlot;

class PlaqueImageCallback implements ImageLoadCallback {
    final AdSlot adSlot;
    final TableplaqueAdInfo info;
    final PlaqueAdListener owner;

    PlaqueImageCallback(PlaqueAdListener owner, AdSlot adSlot, TableplaqueAdInfo info) {
        this.owner = owner;
        this.adSlot = adSlot;
        this.info = info;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        if (owner.director.getActivity() != null) {
           owner.adView.showImageAd(adSlot, info, drawable);
           owner.director.reportShow(info.getAdId());
        }
    }
}
