/*
 * Stand-in for the ad SDK's interstitial director (the SDK is not rebuilt here): it holds the
 * activity an ad shows in, tells whether a response carries an ad, and keeps pictures in the
 * activity's cache folder. There is no ad server, so reportShow only logs the shown ad.
 */
package com.lorvilix.view;

import android.app.Activity;
import android.util.Log;

import com.lorvilix.model.ad.node.RootNode;

import java.io.File;

public class InterstitialBusinssDirector {
    private final Activity activity;

    public InterstitialBusinssDirector(Activity activity) {
        this.activity = activity;
    }

    /** The activity, or null once it is finishing. */
    public Activity getActivity() {
        return activity.isFinishing() ? null : activity;
    }

    public boolean hasNoAd(RootNode<?> rootNode) {
        return rootNode == null || rootNode.getAd().getAdList().isEmpty();
    }

    public void reportShow(String adId) {
        Log.i("InterstitialBusinssDirector", "shown: " + adId);
    }

    public File getImageCacheDir() {
        return new File(activity.getCacheDir(), "plaque");
    }
}
