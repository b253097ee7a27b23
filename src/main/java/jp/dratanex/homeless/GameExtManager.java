/*
 * Keeps one headless Fragment per bound activity as the hub for the game's analytics, channel and
 * ad extensions. bindActivity stores the activity in static state and drops the instance when a
 * different activity is bound. getInstance then adds the fragment to that activity and creates,
 * binds and initializes each extension in turn. The onActivity* methods forward lifecycle events
 * to the three extensions in the order ad, analytics, channel. showAlertDialog posts a one-button
 * dialog to the UI thread, and getUrlRequest runs an HTTP GET on a fresh thread and reports
 * through a callback map.
 */
package jp.dratanex.homeless;

import android.app.Activity;
import android.app.Fragment;
import android.util.Log;
import android.view.View;

import com.brineria.gameworks_adsdk.utils.FrameworkUtils;
import com.brineria.gwjniutils.gwcoreutils.ui.MaterialDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import jp.dratanex.homeless.extensions.AdExtensionFragment;
import jp.dratanex.homeless.extensions.AnalyticsExtensionFragment;
import jp.dratanex.homeless.extensions.ChannelExtensionFragment;
import jp.dratanex.homeless.extensions.INetworkFetchCallback;

public class GameExtManager extends Fragment {

    /**
     * Shared state: getInstance attaches the fragment to this activity, and showAlertDialog builds
     * its dialog on it.
     */
    private static Activity currentActivity;
    private static GameExtManager instance;
    /**
     * Must be called before the first getInstance(), otherwise the instance is created without its
     * extension fragments. Binding another activity makes the next getInstance() build the
     * instance and its extensions anew for it.
     */
    public static void bindActivity(Activity _bindActivity) {
        // This is a reference comparison, so binding the same activity again keeps the existing
        // instance and its extensions.
        if (_bindActivity != currentActivity) {
            instance = null;
        }
        currentActivity = _bindActivity;
    }

    /**
     * Lazily builds the singleton for the bound activity; if no activity was bound at that moment,
     * the extension fragments stay null and later lifecycle calls will throw NullPointerException.
     */
    public static GameExtManager getInstance() {
        if (instance == null) {
            instance = new GameExtManager();
            if (currentActivity == null)
            {
                Log.e("GameExtManager","GameExtManager currentActivity is null, did you bind GameExtManager to cocos2dx activity ?");
            }
            else {
                // The fragment is added with a tag and no container, so it has no view. commit()
                // only schedules the transaction, so the fragment is not yet attached when the
                // extensions below are created.
                currentActivity.getFragmentManager().beginTransaction()
                        .add(instance, "GWGameExtManager").commit();
                //初始化分析扩展Fragment
                instance.analyticsExtensionFragment = new AnalyticsExtensionFragment();
                // Each extension is bound to this manager and the activity before initialize()
                // runs. They are created in the order analytics, channel, ad.
                instance.analyticsExtensionFragment.bind(instance,currentActivity);
                instance.analyticsExtensionFragment.initialize();
                //初始化渠道扩展Fragment
                instance.channelExtensionFragment = new ChannelExtensionFragment();
                instance.channelExtensionFragment.bind(instance,currentActivity);
                instance.channelExtensionFragment.initialize();
                //初始化广告扩展Fragment
                instance.adExtensionFragment = new AdExtensionFragment();
                instance.adExtensionFragment.bind(instance,currentActivity);
                instance.adExtensionFragment.initialize();
            }
        }

        return instance;
    }

    /**
     * Only logs; all setup happens inside getInstance, which is what calling
     * getInstance().initialize() actually triggers.
     */
    public void initialize() {
        Log.d("GameExtManager","init GameExtManager Instance");
    }

    public void showAlertDialog(final String pTitle, final String pDesc) {
        // Runs the dialog code at once when already on the UI thread and otherwise queues it
        // there, so this may be called from any thread.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final MaterialDialog dialog = new MaterialDialog(currentActivity)
                        .setTitle(pTitle)
                        .setMessage(pDesc);

                // The single negative button, labelled OK, only dismisses the dialog.
                dialog.setNegativeButton("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    private AnalyticsExtensionFragment analyticsExtensionFragment;
    public AnalyticsExtensionFragment getAnalyticsExtensionFragment() { return analyticsExtensionFragment; }
    private ChannelExtensionFragment channelExtensionFragment;
    public ChannelExtensionFragment getChannelExtensionFragment() { return channelExtensionFragment; }
    private AdExtensionFragment adExtensionFragment;
    public AdExtensionFragment getAdExtensionFragment() { return adExtensionFragment; }

    /**
     * All five forwarders use the same order (ad, analytics, channel) and need getInstance to have
     * run with a bound activity.
     */
    public void onActivityStart() {
        getAdExtensionFragment().onStart();
        getAnalyticsExtensionFragment().onStart();
        getChannelExtensionFragment().onStart();
    }

    public void onActivityStop() {
        getAdExtensionFragment().onStop();
        getAnalyticsExtensionFragment().onStop();
        getChannelExtensionFragment().onStop();
    }

    public void onActivityPause() {
        getAdExtensionFragment().onPause();
        getAnalyticsExtensionFragment().onPause();
        getChannelExtensionFragment().onPause();
    }

    public void onActivityResume() {
        getAdExtensionFragment().onResume();
        getAnalyticsExtensionFragment().onResume();
        getChannelExtensionFragment().onResume();
    }

    public void onActivityDestory() {
        getAdExtensionFragment().onDestory();
        getAnalyticsExtensionFragment().onDestory();
        getChannelExtensionFragment().onDestory();
    }

    /**
     * Returns immediately, and OnSuccess or OnFail is called on the worker thread. A callback that
     * touches views has to switch to the UI thread itself.
     */
    public static void getUrlRequest(final String url, final INetworkFetchCallback fetchCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL pageUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection)pageUrl.openConnection();
                    conn.setRequestMethod("GET");
                    // Connect and read each time out after 5000 ms, and a timeout surfaces as an
                    // exception handled below.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    int responseCode = conn.getResponseCode();
                    // Only status 200 counts as success; any other code, including other 2xx
                    // codes, takes the failure branch.
                    if (responseCode == HttpURLConnection.HTTP_OK ) {
                        String result = FrameworkUtils.StreamToString(conn.getInputStream());
                        HashMap<String, String> map = new HashMap<String, String>() {
                            {
                                put("result", result);
                                put("code", "success");
                            }
                        };
                        fetchCallback.OnSuccess(map);
                    }
                    else
                    {
                        // The status code becomes the result text. For example, a 404 response
                        // gives result "404" with code "network_err".
                        String code = String.format("%d", responseCode);
                        HashMap<String, String> map = new HashMap<String, String>() {
                            {
                                put("result", code);
                                put("code", "network_err");
                            }
                        };
                        fetchCallback.OnFail(map);
                    }
                    conn.disconnect();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // Reached for any exception in the try block, such as a malformed URL, a
                    // timeout or an error thrown from OnSuccess. A throwing success callback is
                    // therefore followed by an OnFail call with result "unknown".
                    HashMap<String, String> map = new HashMap<String, String>(){
                        {put("result", "unknown");
                            put("code", "network_err");
                        }
                    };
                    fetchCallback.OnFail(map);
                }
            }
        }).start();

    }

}
