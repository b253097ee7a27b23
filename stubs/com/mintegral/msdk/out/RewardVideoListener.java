// Stand-in for the Mintegral ad SDK: callbacks of a reward video.
package com.mintegral.msdk.out;

public interface RewardVideoListener {
    void onAdShow();

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);

    void onShowFail(String message);

    void onVideoAdClicked(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String message);
}
