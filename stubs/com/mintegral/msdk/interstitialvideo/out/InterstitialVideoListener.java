// Stand-in for the Mintegral ad SDK: callbacks of an interstitial video.
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onAdShow();

    void onAdClose(boolean isCompleteView);

    void onShowFail(String message);

    void onVideoAdClicked(String unitId);

    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String message);
}
