/*
 * Turns an ad load result into calls on a PlaqueAdView. If the director still has an activity, it
 * signals the response and then either reports no ad or shows the first ad in the list. An ad with
 * no image URL is shown at once as text; otherwise its image is loaded and PlaqueImageCallback
 * shows it. In both show paths the director records the show only after the view has displayed the
 * ad.
 */
package com.lorvilix.view;

import android.text.TextUtils;

import com.lorvilix.image.loader.ImageLoader;
import com.lorvilix.image.util.ImageUrlUtils;
import com.lorvilix.model.ad.bean.TableplaqueAdInfo;
import com.lorvilix.model.ad.node.RootNode;
import com.lorvilix.net.load.AdLoadListener;
import com.lorvilix.net.load.AdSlot;
import com.lorvilix.view.callback.PlaqueAdView;

class PlaqueAdListener implements AdLoadListener {
    final  InterstitialBusinssDirector director;
    final  PlaqueAdView adView;
    PlaqueAdListener(InterstitialBusinssDirector director, PlaqueAdView adView) {
        this.director = director;
        this.adView = adView;
    }

    @Override
    public void onLoadFinished(AdSlot adSlot, RootNode<?> requestNode, RootNode<?> rootNode) {
        // With no activity the whole result is dropped, including the onAdResponse call.
        if (director.getActivity() != null) {
            adView.onAdResponse(adSlot);
            if (director.hasNoAd(rootNode)) {
                adView.onNoAd(adSlot);
            } else {
                // Only the first list entry is used, and it is cast to TableplaqueAdInfo.
                TableplaqueAdInfo plaqueAdInfo  = (TableplaqueAdInfo) rootNode.getAd().getAdList().get(0);
                String tablePlaqueImg = plaqueAdInfo.getTablePlaqueImg();
                if (TextUtils.isEmpty(tablePlaqueImg)) {
                    // no image: show the ad without a picture
                    adView.showTextAd(plaqueAdInfo);
                    director.reportShow(plaqueAdInfo.getAdId());
                } else {
                    // The URL is normalized before loading, and the callback keeps the slot and ad
                    // so the image path can finish the show later.
                    ImageLoader.getInstance().load(
                            director.getActivity(),
                            director.getImageCacheDir(),
                            ImageUrlUtils.normalize(tablePlaqueImg),
                            new PlaqueImageCallback(this, adSlot, plaqueAdInfo));
                }

            }
        }
    }
}
