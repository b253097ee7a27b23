package com.brineria.gameworks_adsdk.gwadsdkcore;

/**
 * Hears that a shown ad earned its reward.
 */
public interface IGameworksADRewardListener {
    /**
     * GWADBox never sets this; a plugin gets it only through setAdRewardListener.
     */
    void onADRewardSuccess(String rewardInfo);
}
