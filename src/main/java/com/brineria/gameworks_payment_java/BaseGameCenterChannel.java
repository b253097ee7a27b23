/*
 * Abstract contract of a payment channel. ChannelStoreManager creates the subclass named in the
 * manifest, then calls Initalize. Elysium forwards the activity lifecycle to the channel.
 */
package com.brineria.gameworks_payment_java;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brineria.gameworks_payment_java.payment.BasePaymentController;

/**
 * A payment channel, created by ChannelStoreManager from the class named in the manifest.
 */
public abstract class BaseGameCenterChannel {
    /**
     * Called once by ChannelStoreManager.startChannel right after creation, with the manager, so
     * the channel can reach the bound activity and the sandbox flag.
     */
    public abstract void Initalize(ChannelStoreManager storeManager);

    public abstract Intent getIntent();

    public abstract Activity getCurrentActivity();

    /**
     * ChannelStoreManager.GetPaymentController forwards here. Returning null makes
     * Elysium.FastSafeCheck log an error.
     */
    public abstract BasePaymentController getPaymentController();

    public abstract void SetEnvironment();

    public abstract boolean isSandboxEnabled();

    public abstract String getChannelName();

    public abstract String getChannelVersion();

    public abstract ChannelStoreManager getStoreManager();

    /**
     * Elysium forwards destroy, pause, resume, start and stop here, and does so only once a
     * channel exists.
     */
    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStart();

    public abstract void onStop();

    public abstract void openHPLink(String url);

    public abstract void onApplicationCreate(Application application);

    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public abstract void onNewIntent(Intent newIntent);
}
