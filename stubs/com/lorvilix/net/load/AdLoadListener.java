/*
 * Stand-in for the ad SDK's load callback (the SDK is not rebuilt here): the SDK calls
 * onLoadFinished with the slot, the request and the parsed response.
 */
package com.lorvilix.net.load;

import com.lorvilix.model.ad.node.RootNode;

public interface AdLoadListener {
    void onLoadFinished(AdSlot adSlot, RootNode<?> requestNode, RootNode<?> rootNode);
}
