// Stand-in for the Mintegral ad SDK: a reward video unit; a watched video rewards one of the given id.
package com.mintegral.msdk.out;

import android.app.Activity;

import com.mintegral.msdk.MTGVideoHandlerBase;

/**
 * The activity is ignored, and every close reports isCompleteView as true, whereas the SDK reports
 * whether the video was actually watched through.
 */
public class MTGRewardVideoHandler extends MTGVideoHandlerBase {
    private RewardVideoListener listener;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        super(unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void show(String rewardId) {
        play(rewardId);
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
            listener.onAdClose(true, rewardId, 1f);
        }
    }
}
