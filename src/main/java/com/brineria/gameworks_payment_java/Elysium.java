/*
 * Static front that the game calls into. Initalize binds the activity to ChannelStoreManager, but
 * starts a channel only when none exists, so a repeat call, for a recreated activity, just
 * rebinds. EnableDebug sets the store's sandbox flag, and FastSafeCheck logs what is missing. The
 * onActivity methods forward to the channel and do nothing until one has started.
 */
package com.brineria.gameworks_payment_java;

import android.app.Activity;

import com.brineria.gameworks_payment_java.utility.GLog;

/**
 * Entry of the payment framework: binds the game activity, starts the store's channel once and
 * hands the activity lifecycle on to it.
 */
public class Elysium {
    private static final String TAG = "Elysium";

    public static void Initalize(Activity activity) {
        ChannelStoreManager storeManager = ChannelStoreManager.GetInstance();
        // Binding must come first, because startChannel reads the manifest through the bound
        // activity.
        storeManager.bindActivity(activity);
        // If an earlier start failed, the channel is still null and the next Initalize tries
        // again.
        if (storeManager.getChannel() == null) {
            storeManager.startChannel();
        }
    }

    /**
     * It only stores the flag in the manager, so it can be called before or after Initalize.
     */
    public static void EnableDebug(boolean enable) {
        ChannelStoreManager.GetInstance().setSandboxEnabled(enable);
    }

    /**
     * Logs an error for each part of the store that is not usable.
     */
    public static void FastSafeCheck() {
        // The controller is checked only when a channel exists; GetPaymentController also returns
        // null without a channel, and checking it then would log the same problem twice.
        ChannelStoreManager storeManager = ChannelStoreManager.GetInstance();
        if (storeManager.getCurrentActivity() == null) {
            GLog.LogError(TAG, "no activity bound, call Elysium.Initalize first");
        }
        if (storeManager.getChannel() == null) {
            GLog.LogError(TAG, "no payment channel started");
        } else if (storeManager.GetPaymentController() == null) {
            GLog.LogError(TAG, "the payment channel has no payment controller");
        }
    }

    /**
     * These forwarders take no activity; the channel works from what it was given when it started.
     */
    public static void onActivityStart() {
        BaseGameCenterChannel channel = ChannelStoreManager.GetInstance().getChannel();
        if (channel != null) {
            channel.onStart();
        }
    }

    public static void onActivityStop() {
        BaseGameCenterChannel channel = ChannelStoreManager.GetInstance().getChannel();
        if (channel != null) {
            channel.onStop();
        }
    }

    public static void onActivityPause() {
        BaseGameCenterChannel channel = ChannelStoreManager.GetInstance().getChannel();
        if (channel != null) {
            channel.onPause();
        }
    }

    public static void onActivityResume() {
        BaseGameCenterChannel channel = ChannelStoreManager.GetInstance().getChannel();
        if (channel != null) {
            channel.onResume();
        }
    }

    public static void onActivityDestroy() {
        BaseGameCenterChannel channel = ChannelStoreManager.GetInstance().getChannel();
        if (channel != null) {
            channel.onDestroy();
        }
    }
}
