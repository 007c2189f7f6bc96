/*
 * Stand-in for the ad SDK's ad slot (the SDK is not rebuilt here): the place an ad is asked for,
 * handed through unchanged to the view callbacks.
 */
package com.lorvilix.net.load;

public class AdSlot {
}
