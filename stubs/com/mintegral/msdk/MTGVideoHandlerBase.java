// Stand-in for the Mintegral ad SDK: what its two video handlers share. Each answer comes on the
// main looper: load succeeds once the SDK is initialised and the unit id is set; show plays a loaded
// video as if the user watched it and closed it, or fails when none is loaded.
package com.mintegral.msdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public abstract class MTGVideoHandlerBase {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private boolean loaded = false;

    protected MTGVideoHandlerBase(String unitId) {
        this.unitId = unitId;
    }

    public void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!MIntegralSDK.initialized) {
                    onLoadFail("MIntegralSDK is not initialised");
                } else if (TextUtils.isEmpty(unitId)) {
                    onLoadFail("empty unit id");
                } else {
                    loaded = true;
                    onLoadSuccess(unitId);
                }
            }
        });
    }

    public boolean isReady() {
        return loaded;
    }

    protected void play(final String rewardId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    onShowFail("no video loaded");
                    return;
                }
                loaded = false;
                Log.i("MTGVideoHandler", "show unit " + unitId);
                onShow();
                onClose(rewardId);
            }
        });
    }

    protected abstract void onLoadSuccess(String unitId);

    protected abstract void onLoadFail(String message);

    protected abstract void onShow();

    protected abstract void onShowFail(String message);

    protected abstract void onClose(String rewardId);
}
