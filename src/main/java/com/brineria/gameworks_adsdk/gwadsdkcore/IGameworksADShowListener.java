package com.brineria.gameworks_adsdk.gwadsdkcore;

/**
 * Hears what becomes of an inst or video ad that was asked to show.
 */
public interface IGameworksADShowListener {
    void onShowSuccess(String adType);

    /**
     * GWADBox also calls this itself, passing a message, not a code, when no plugin has the ad.
     */
    void onShowFailed(String adType, String errorCode);

    void onADClick(String adType);

    void onADClose(String adType);

    void onADComplete(String adType);
}
