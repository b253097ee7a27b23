/*
 * Callback contract for being told that the splash ad has closed.
 */
package com.brineria.gameworks_adsdk.gwadsdk_aligame;

public interface ISplashAdListener {
    /**
     * 关闭开屏广告
     */
    void onClose();
}
