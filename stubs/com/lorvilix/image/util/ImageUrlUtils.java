/*
 * Stand-in for the ad SDK's url helper (the SDK is not rebuilt here): trims the url the ad
 * response gave and gives a scheme-less "//host/..." url the http scheme.
 */
package com.lorvilix.image.util;

public class ImageUrlUtils {
    public static String normalize(String url) {
        String trimmed = url.trim();
        return trimmed.startsWith("//") ? "http:" + trimmed : trimmed;
    }
}
