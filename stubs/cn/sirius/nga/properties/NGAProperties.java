// Stand-in for the Aligame NGA ad SDK: an ad request. Loading answers on the main looper:
// onRequestAd, then onErrorAd when the app id or placement id is empty, else the ad kind's ready.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public abstract class NGAProperties<L extends NGAdListener> {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final int ERROR_NO_AD = 1001;

    private final String appId;
    private final String placementId;
    L listener;

    NGAProperties(Activity activity, String appId, String placementId) {
        this.appId = appId;
        this.placementId = placementId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestAd();
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
                    listener.onErrorAd(ERROR_NO_AD, "empty app id or placement id");
                } else {
                    ready();
                }
            }
        });
    }

    abstract void ready();

    /**
     * The ad as shown here: one plain coloured view in the container.
     */
    static View addPlainAdView(ViewGroup container, int color, int width, int height) {
        View adView = new View(container.getContext());
        adView.setBackgroundColor(color);
        container.addView(adView, new ViewGroup.LayoutParams(width, height));
        return adView;
    }
}
