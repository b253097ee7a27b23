// Stand-in for the Mintegral ad SDK: an interstitial video unit.
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;

import com.mintegral.msdk.MTGVideoHandlerBase;

/**
 * The activity is ignored, and every close reports isCompleteView as true, unlike the SDK, which
 * reports whether the video was watched through.
 */
public class MTGInterstitialVideoHandler extends MTGVideoHandlerBase {
    private InterstitialVideoListener listener;

    public MTGInterstitialVideoHandler(Activity activity, String unitId) {
        super(unitId);
    }

    public void setRewardVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void show() {
        play(null);
    }

    @Override
    protected void onLoadSuccess(String unitId) {
        if (listener != null) {
            listener.onVideoLoadSuccess(unitId);
        }
    }

    @Override
    protected void onLoadFail(String message) {
        if (listener != null) {
            listener.onVideoLoadFail(message);
        }
    }

    @Override
    protected void onShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    protected void onShowFail(String message) {
        if (listener != null) {
            listener.onShowFail(message);
        }
    }

    @Override
    protected void onClose(String rewardId) {
        if (listener != null) {
            listener.onAdClose(true);
        }
    }
}
