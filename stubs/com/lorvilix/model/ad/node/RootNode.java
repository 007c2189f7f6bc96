/*
 * Stand-in for the ad SDK's parsed response node (the SDK is not rebuilt here): it holds the
 * list of ads the response carried.
 */
package com.lorvilix.model.ad.node;

import java.util.List;

public class RootNode<T> {
    private final Ad<T> ad;

    public RootNode(List<T> adList) {
        ad = new Ad<T>(adList);
    }

    public Ad<T> getAd() {
        return ad;
    }

    public static class Ad<T> {
        private final List<T> adList;

        Ad(List<T> adList) {
            this.adList = adList;
        }

        public List<T> getAdList() {
            return adList;
        }
    }
}
