/*
 * Keeps the process-wide payment state: the activity bound by Elysium, the channel object and a
 * sandbox flag. startChannel reads the channel's class name from the manifest meta-data, creates
 * the channel by reflection and lets it initialise against this manager. GetPaymentController then
 * forwards to that channel. bindActivity must come before startChannel, which reaches the package
 * manager through the bound activity.
 */
package com.brineria.gameworks_payment_java;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.brineria.gameworks_payment_java.payment.BasePaymentController;
import com.brineria.gameworks_payment_java.utility.GLog;

/**
 * Holds the bound activity and the payment channel that the manifest's meta-data names.
 */
public class ChannelStoreManager {
    private static final String CHANNEL_TAG = "gameworks_payment_channel";
    private static ChannelStoreManager instance;

    private Activity currentActivity;
    private BaseGameCenterChannel channel;
    /**
     * Set through Elysium.EnableDebug and false until then. It is only stored here, for
     * isSandboxEnabled to report.
     */
    private boolean sandboxEnabled = false;

    public static ChannelStoreManager GetInstance() {
        if (instance == null) {
            instance = new ChannelStoreManager();
        }
        return instance;
    }

    void bindActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Creates the channel class named by the meta-data and initialises it with this store.
     */
    void startChannel() {
        String channelClass = null;
        try {
            // GET_META_DATA is required, or metaData comes back null and no channel is found.
            ApplicationInfo applicationInfo = currentActivity.getPackageManager()
                    .getApplicationInfo(currentActivity.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                channelClass = applicationInfo.metaData.getString(CHANNEL_TAG);
            }
            if (channelClass == null) {
                GLog.LogError("no " + CHANNEL_TAG + " found in metadata");
                return;
            }
            // Needs a public no-argument constructor. On any failure the error is logged and the
            // channel field keeps its earlier value, which is null on a first start.
            channel = (BaseGameCenterChannel) Class.forName(channelClass).newInstance();
        } catch (Exception e) {
            GLog.LogError("can't create payment channel " + channelClass + ": " + e);
            return;
        }
        // Runs after the field is set, so the channel can already reach itself through this
        // manager while initialising. It sits outside the try, so exceptions from it propagate to
        // the caller.
        channel.Initalize(this);
    }

    BaseGameCenterChannel getChannel() {
        return channel;
    }

    void setSandboxEnabled(boolean enabled) {
        sandboxEnabled = enabled;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public BasePaymentController GetPaymentController() {
        // Null when no channel was started.
        return channel == null ? null : channel.getPaymentController();
    }

    public boolean isSandboxEnabled() {
        return sandboxEnabled;
    }
}
