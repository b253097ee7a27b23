// Stand-in for the Aligame NGA ad SDK: a video ad request.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAProperties<NGAVideoListener> {

    public NGAVideoProperties(Activity activity, String appId, String placementId) {
        super(activity, appId, placementId);
    }

    @Override
    void ready() {
        listener.onReadyAd(new NGAVideoController(listener));
    }
}
