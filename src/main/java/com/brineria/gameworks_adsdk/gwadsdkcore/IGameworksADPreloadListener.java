package com.brineria.gameworks_adsdk.gwadsdkcore;

/**
 * Hears how a plugin's ad preload went.
 */
public interface IGameworksADPreloadListener {
    /**
     * The listener GWADBox passes to plugins only logs these calls.
     */
    void onPreloadFailed(String tag, String message);

    void onInstADLoaded(String tag);

    void onVideoADLoaded(String tag);
}
