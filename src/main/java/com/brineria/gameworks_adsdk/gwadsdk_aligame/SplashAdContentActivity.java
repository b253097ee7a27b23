/*
 * Shows a full-screen splash ad and finishes once the ad closes or fails. Creation builds the
 * views and binds SplashAdDataService. When the binding connects, the stored app id and placement
 * id are read and an NGA welcome ad is loaded into the container. Ad callbacks and lifecycle
 * callbacks both go through closeAd, which shares the canCloseAd flag. Before finishing, the
 * result code is written back to the service, which forwards it to a registered callback.
 */
package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdController;

import com.brineria.gameworks_adsdk.utils.GLog;

import java.util.Locale;

public class SplashAdContentActivity extends Activity {
    private NGAWelcomeProperties properties;
    private ViewGroup container;
    private TextView timeRemainsLabel;
    private ImageView splashHolder;
    private SplashAdDataService mSplashAdDataService;
    private SplashAdData mSplashAdData;

    /**
     * True only while the activity is resumed, or when a close arrived while paused and is waiting
     * to finish.
     */
    private boolean canCloseAd = false;
    /**
     * Set by onShowAd, so a later close counts as a success only if the ad actually appeared.
     */
    private boolean isShowing = false;

    private SplashAdServiceConnection mSplashAdServiceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashAdContent splashAdContent = new SplashAdContent(getApplicationContext());
        setContentView(splashAdContent.getView());
        container = splashAdContent.getAdContainer();
        splashHolder = splashAdContent.getSplashHolder();
        timeRemainsLabel = splashAdContent.getTimeRemainsLabel();
        // The countdown stays hidden until onShowAd reveals it.
        timeRemainsLabel.setVisibility(View.INVISIBLE);

        mSplashAdServiceConnection = new SplashAdServiceConnection();
        mSplashAdServiceConnection.bindActivity(this);
        bindService(new Intent(this, SplashAdDataService.class), mSplashAdServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A close that arrives while paused is deferred rather than finishing the activity in the
        // background.
        canCloseAd = false;
    }

    @Override
    protected void onResume() {
        // If a close came in while paused, closeAd already set the flag, so this call finishes
        // with success. Trace: the ad closes while paused, so canCloseAd becomes true; on resume,
        // closeAd(true) reports success and finishes. Otherwise this call only arms the flag.
        super.onResume();
        closeAd(true);
        canCloseAd = true;
    }

    @Override
    protected void onDestroy() {
        // Unbinding releases the connection made in onCreate, so the service is not held after the
        // activity is gone.
        super.onDestroy();
        if(mSplashAdServiceConnection != null) {
            unbindService(mSplashAdServiceConnection);
        }
    }

    /**
     * When closing is not allowed yet, the flag is set instead, so the next closeAd call (from
     * onResume or the SDK) finishes.
     */
    protected void closeAd(boolean showSuccess) {
        if(canCloseAd) {
            toggleMainActivity(showSuccess);
            finish();
        } else {
            canCloseAd = true;
        }
    }

    protected void toggleMainActivity(boolean showSuccess) {
        // Exceptions from the update are printed and swallowed, so closeAd still reaches finish().
        try{
            mSplashAdDataService.updateSplashAdState(showSuccess ? SplashAdData.RET_CODE_SHOW_SUCCESS : SplashAdData.RET_CODE_NETWORK_ERROR);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home and back are consumed, so these keys do not leave the splash screen while the ad
        // runs.
        switch(keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showAd(String appid, String placementid) {
        // Reset before each load, so onCloseAd reports failure unless onShowAd fires for this
        // load.
        isShowing = false;
        // The SDK renders the ad into the container taken from SplashAdContent.
        properties = new NGAWelcomeProperties(this, appid, placementid, container);
        properties.setListener(mAdListener);
        NGASDKFactory.getNGASDK().loadAd(properties);
    }

    final NGAWelcomeListener mAdListener = new NGAWelcomeListener() {
        @Override
        public void onClickAd() {
            GLog.Log("NGAWelcomeListener::onClickAd");
        }

        @Override
        public void onErrorAd(int reason, String message) {
            GLog.Log("NGAWelcomeListener::onErrorAd errorCode:"+reason+", message:"+message);
            // Forcing the flag makes an error finish at once, even while paused, and report
            // RET_CODE_NETWORK_ERROR.
            canCloseAd = true;
            isShowing = false;
            closeAd(false);
        }

        @Override
        public void onShowAd() {
            // Swaps the placeholder image for the countdown once the ad is visible.
            splashHolder.setVisibility(View.INVISIBLE);
            timeRemainsLabel.setVisibility(View.VISIBLE);
            GLog.Log("NGAWelcomeListener::onShowAd");
            isShowing = true;
        }

        @Override
        public void onCloseAd() {
            GLog.Log("NGAWelcomeListener::onCloseAd");
            closeAd(isShowing);
        }

        @Override
        public <T extends NGAdController> void onReadyAd(final T controller) {
            GLog.Log("NGAWelcomeListener::onReadyAd");
        }

        @Override
        public void onRequestAd() {
            GLog.Log("NGAWelcomeListener::onRequestAd");
        }

        @Override
        public void onTimeTickAd(long millisUntilFinished) {
            if (timeRemainsLabel != null) {
                // Integer division truncates, so 4500 ms shows as 4.
                int diff = (int)(millisUntilFinished / 1000);
                timeRemainsLabel.setText(String.format(Locale.getDefault(), "剩余:%d", diff));
            }
        }
    };

    public final class SplashAdServiceConnection implements ServiceConnection {
        private Activity mActivity;

        public void bindActivity(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works because SplashAdDataService.onBind returns its LocalBinder.
            SplashAdDataService.LocalBinder localBinder = (SplashAdDataService.LocalBinder)service ;
            mSplashAdDataService = localBinder.getService();
            mSplashAdData = mSplashAdDataService.getSplashAdData();

            // Loading the ad touches views, so the call is posted to the activity's UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAd(mSplashAdData.appid, mSplashAdData.placementid);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After this, toggleMainActivity's update fails inside its try block instead of
            // reaching the service.
            mSplashAdDataService = null;
        }

    }
}
