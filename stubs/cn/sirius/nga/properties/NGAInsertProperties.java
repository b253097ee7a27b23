// Stand-in for the Aligame NGA ad SDK: an insert (interstitial) ad request.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAInsertProperties extends NGAProperties<NGAInsertListener> {

    public NGAInsertProperties(Activity activity, String appId, String placementId) {
        super(activity, appId, placementId);
    }

    @Override
    void ready() {
        listener.onReadyAd(new NGAInsertController(listener));
    }
}
