/*
 * Bound service that holds one SplashAdData and relays result codes to a registered callback. A
 * caller fills the ids with setSplashAdProperty and registers a callback with bindMasterActivity.
 * The splash activity binds, reads the data to load the ad, and later calls updateSplashAdState.
 * Both activity and caller reach this instance through LocalBinder in the same process.
 */
package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 业务逻辑处理plugin Service类
 *
 */
public class SplashAdDataService extends Service {
    public interface SplashAdCallback {
        /**
         * 你的Message中转方法
         */
        void handleSplashAdMsg(SplashAdData message);
    }

    public final class LocalBinder extends Binder {
        /**
         * 获取业务逻辑处理plugin Service类对象
         */
        public SplashAdDataService getService() {
            // Returns the outer service instance directly, so callers share its SplashAdData
            // object.
            return SplashAdDataService.this;
        }
    }

    private boolean bIsServiceCreated = false;
    private LocalBinder binder = new LocalBinder();
    private SplashAdCallback mSplashAdCallback;
    private SplashAdData mSplashAdData;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bIsServiceCreated = true;
        // Each creation starts with fresh data, so values from an earlier instance are not kept.
        mSplashAdData = new SplashAdData();
    }

    public void bindMasterActivity(SplashAdCallback callback){
        mSplashAdCallback = callback;
    }

    public void setSplashAdProperty(String appId, String placementId, int type, int retCode) {
        // Recreates the data if it is missing, so setting properties never fails on null.
        if(mSplashAdData == null) {
            mSplashAdData = new SplashAdData();
        }
        mSplashAdData.appid = appId;
        mSplashAdData.placementid = placementId;
        mSplashAdData.splashSlotType = type;
        mSplashAdData.retCode = retCode;
    }

    public SplashAdData getSplashAdData() {
        return mSplashAdData;
    }

    public void updateSplashAdState(int retCode) {
        if(mSplashAdData == null) {
            mSplashAdData = new SplashAdData();
        }
        mSplashAdData.retCode = retCode;
        // Idle codes and a missing callback both skip notification; the code is still stored in
        // either case.
        if(mSplashAdData.retCode != SplashAdData.RET_CODE_IDLE && mSplashAdCallback != null) {
            mSplashAdCallback.handleSplashAdMsg(mSplashAdData);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
