// Stand-in for the Aligame NGA ad SDK: a loaded insert ad. Showing it plays as if the user saw it
// and closed it; cancelAd releases it.
package cn.sirius.nga.properties;

public class NGAInsertController implements NGAdController {
    private NGAInsertListener listener;

    NGAInsertController(NGAInsertListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        final NGAInsertListener shown = listener;
        if (shown == null) {
            return;
        }
        NGAProperties.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                shown.onShowAd();
                shown.onCloseAd();
            }
        });
    }

    public void cancelAd() {
        listener = null;
    }
}
