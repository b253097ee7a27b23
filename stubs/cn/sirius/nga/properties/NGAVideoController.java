// Stand-in for the Aligame NGA ad SDK: a loaded video ad. Showing it plays as if the user watched
// it to the end and closed it; destroyAd releases it.
package cn.sirius.nga.properties;

public class NGAVideoController implements NGAdController {
    private NGAVideoListener listener;

    NGAVideoController(NGAVideoListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        final NGAVideoListener shown = listener;
        if (shown == null) {
            return;
        }
        NGAProperties.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                shown.onShowAd();
                shown.onCompletedAd();
                shown.onCloseAd();
            }
        });
    }

    public void destroyAd() {
        listener = null;
    }
}
