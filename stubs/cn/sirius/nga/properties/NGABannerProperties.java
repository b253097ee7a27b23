// Stand-in for the Aligame NGA ad SDK: a banner ad request, shown in the given container.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAProperties<NGABannerListener> {
    private final ViewGroup container;

    public NGABannerProperties(Activity activity, String appId, String placementId, ViewGroup container) {
        super(activity, appId, placementId);
        this.container = container;
    }

    @Override
    void ready() {
        listener.onReadyAd(new NGABannerController(listener, container));
    }
}
