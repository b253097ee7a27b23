package com.brineria.gameworks_adsdk.gwadsdkcore;

/**
 * Hears a plugin's banner being shown, closed or failing.
 */
public interface IGameworksADBannerListener {
    /**
     * GWADBox hands one listener to every plugin through setBannerListener.
     */
    void onBannerShow(String bannerId);

    void onBannerClose(String bannerId);

    void onBannerError(String bannerId);
}
