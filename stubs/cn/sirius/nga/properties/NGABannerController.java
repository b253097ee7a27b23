// Stand-in for the Aligame NGA ad SDK: a loaded banner. Showing it puts a plain coloured view in
// the banner container; closeAd takes it out and releases the banner.
package cn.sirius.nga.properties;

import android.view.View;
import android.view.ViewGroup;

public class NGABannerController implements NGAdController {
    private NGABannerListener listener;
    private final ViewGroup container;
    private View adView;

    NGABannerController(NGABannerListener listener, ViewGroup container) {
        this.listener = listener;
        this.container = container;
    }

    public void showAd() {
        if (listener == null) {
            return;
        }
        if (adView == null) {
            float density = container.getResources().getDisplayMetrics().density;
            adView = NGAProperties.addPlainAdView(container, 0xFF27AE60, (int) (320 * density), (int) (50 * density));
        }
        listener.onShowAd();
    }

    public void closeAd() {
        if (adView != null) {
            container.removeView(adView);
            adView = null;
        }
        listener = null;
    }
}
