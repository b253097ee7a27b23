// Stand-in for the Aligame NGA ad SDK: a welcome (splash) ad request. Once ready it shows a plain
// view in the container, ticks down three seconds and closes.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGAWelcomeProperties extends NGAProperties<NGAWelcomeListener> {
    private static final long SHOW_MILLIS = 3000;
    private final ViewGroup container;

    public NGAWelcomeProperties(Activity activity, String appId, String placementId, ViewGroup container) {
        super(activity, appId, placementId);
        this.container = container;
    }

    @Override
    void ready() {
        listener.onReadyAd(new NGAdController() {
        });
        addPlainAdView(container, 0xFF8E44AD, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onShowAd();
        tick(SHOW_MILLIS);
    }

    private void tick(final long millisUntilFinished) {
        if (millisUntilFinished <= 0) {
            listener.onCloseAd();
            return;
        }
        listener.onTimeTickAd(millisUntilFinished);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(millisUntilFinished - 1000);
            }
        }, 1000);
    }
}
