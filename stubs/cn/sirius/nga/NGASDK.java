// Stand-in for the Aligame NGA ad SDK: init answers on the main looper (success when args hold a
// non-empty "appId"); loadAd hands the request to its properties, which answer as the SDK would.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.properties.NGAProperties;

import java.util.Map;

public class NGASDK {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface InitCallback {
        void success();

        void fail(Throwable throwable);
    }

    public void init(Activity activity, Map<String, Object> args, final InitCallback callback) {
        final Object appId = args.get("appId");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (appId != null && appId.toString().length() > 0) {
                    callback.success();
                } else {
                    callback.fail(new IllegalArgumentException("NGASDK init: no appId"));
                }
            }
        });
    }

    public void loadAd(NGAProperties<?> properties) {
        properties.load();
    }
}
