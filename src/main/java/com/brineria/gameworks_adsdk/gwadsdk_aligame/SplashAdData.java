/*
 * Serializable holder for the splash ad's ids, slot type and result code.
 */
package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import java.io.Serializable;

public class SplashAdData implements Serializable {
    public static final int SPLASH_SLOT_TYPE_VIDEO = 9000;
    public static final int SPLASH_SLOT_TYPE_INST = 9001;

    public static final int RET_CODE_SHOW_SUCCESS = 0;
    public static final int RET_CODE_SHOW_FAIL = 1;
    public static final int RET_CODE_NETWORK_ERROR = 2;
    public static final int RET_CODE_IDLE = -1;

    public int splashSlotType = 0;
    /**
     * Starts as RET_CODE_IDLE (-1), which SplashAdDataService.updateSplashAdState never forwards
     * to its callback.
     */
    public int retCode = RET_CODE_IDLE;
    public String appid;
    public String placementid;
}
