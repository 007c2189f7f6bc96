/*
 * Stand-in for the ad SDK's plaque (interstitial) ad bean (the SDK is not rebuilt here): the ad's
 * id and the url of its picture, empty for a text ad.
 */
package com.lorvilix.model.ad.bean;

public class TableplaqueAdInfo {
    private final String adId;
    private final String tablePlaqueImg;

    public TableplaqueAdInfo(String adId, String tablePlaqueImg) {
        this.adId = adId;
        this.tablePlaqueImg = tablePlaqueImg;
    }

    public String getAdId() {
        return adId;
    }

    public String getTablePlaqueImg() {
        return tablePlaqueImg;
    }
}
