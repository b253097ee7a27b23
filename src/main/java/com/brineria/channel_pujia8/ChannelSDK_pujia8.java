package com.brineria.channel_pujia8;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brineria.channel_pujia8.social.SocialLinker;
import com.brineria.gameworks_payment_java.BaseGameCenterChannel;
import com.brineria.gameworks_payment_java.ChannelStoreManager;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;
import com.brineria.gameworks_payment_java.utility.GLog;

public class ChannelSDK_pujia8 extends BaseGameCenterChannel {
    public static final String DEBUG_TAG = "ChannelSDK_pujia8";
    /**
     * Set once by Initalize; getCurrentActivity only reads it to decide whether to log an error.
     */
    boolean isInitalized = false;

    @Override
    public void Initalize(ChannelStoreManager storeManager) {
        // Repeat calls return here, so the store manager, controller and linker are created only
        // on the first call.
        if (isInitalized)
            return;
        GLog.Log(DEBUG_TAG, "Initalize ChannelSDK_pujia8");
        // Set before the activity lookups below so that getCurrentActivity does not log its
        // not-initialized error during setup.
        isInitalized = true;

        // Must be assigned before getCurrentActivity runs, because that method reads the activity
        // through this manager.
        parentStoreManager = storeManager;
        mActivity = getCurrentActivity();
        mApplicationContext = getCurrentActivity().getApplicationContext();
        mPaymentController = new PaymentController(this);

        {
            GLog.Log(DEBUG_TAG, "init PaymentController");
        }

        this.mSocialLinker = new SocialLinker();
        mSocialLinker.initialize(this);
    }

    @Override
    public Intent getIntent() {
        // Returns null instead of reading an intent when the manager has no current activity.
        if(parentStoreManager.getCurrentActivity()!=null)
        return parentStoreManager.getCurrentActivity().getIntent();
        return null;
    }

    @Override
    public Activity getCurrentActivity() {
        if (!isInitalized)
            GLog.LogError("[Error] ChannelStoreManager is not initialized , can't get CurrentActivity");
        return parentStoreManager.getCurrentActivity();
    }

    @Override
    public BasePaymentController getPaymentController() {
        // Creates the controller lazily, so callers that arrive before Initalize still get one.
        if (mPaymentController == null)
            mPaymentController = new PaymentController(this);
        return mPaymentController;
    }

    @Override
    public void SetEnvironment() {
        mPaymentController.SetEnvironment();
    }

    @Override
    public boolean isSandboxEnabled() {
        return parentStoreManager.isSandboxEnabled();
    }

    private PaymentController mPaymentController;
    private Activity mActivity;
    Context mApplicationContext;

    private ChannelStoreManager parentStoreManager;

    private SocialLinker mSocialLinker;

    @Override
    public String getChannelName() {
        return "pujia8";
    }

    @Override
    public String getChannelVersion() {
        return "0.1";
    }

    @Override
    public ChannelStoreManager getStoreManager() {
        return parentStoreManager;
    }

    @Override
    public void onDestroy() {
        GLog.Log(DEBUG_TAG, "onDestroy()");
        try {
            // Any exception from disposal is printed and swallowed so that destruction continues.
            mPaymentController.dispose();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onPause() {
        GLog.Log(DEBUG_TAG, "onPause()");

    }
    @Override
    public void onResume() {
        GLog.Log(DEBUG_TAG, "onResume()");
    }

    @Override
    public void onStart() {
        GLog.Log(DEBUG_TAG, "onStart()");
    }

    @Override
    public void onStop() {
        GLog.Log(DEBUG_TAG, "onStop()");
    }

    @Override
    public void openHPLink(String url) {
        // Builds the linker on demand when Initalize has not run yet.
        if(mSocialLinker==null) {
            mSocialLinker = new SocialLinker();
            mSocialLinker.initialize(this);
        }
        // Only the lowercased copy is used to match the scheme; the original url, with its case
        // intact, is what gets opened.
        String TempUrl = url.toLowerCase();
        if(TempUrl.startsWith("http://") ||
                TempUrl.toLowerCase().startsWith("https://") ||
                TempUrl.startsWith("market://")) {
            GLog.Log("[openHPLink] Http Link" + url);
            mSocialLinker.showHttpUrl(url);
        }else if(TempUrl.startsWith("weixin://")){
            // 取 weixin:// 之后的第一段作为小程序原始ID
            GLog.Log("[openHPLink] Special Weixin Link" + url);
            String linkBody = url.substring(9);
            String[] linkSplit = linkBody.split("/");
            String ghID = linkSplit[0];
            mSocialLinker.showWxMiniApp(ghID);
        }else{
            GLog.LogError("[openHPLink] 错误的url, 无法解析。"+url);
        }
    }

    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True only for the back key and false for every other key code.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }
}
