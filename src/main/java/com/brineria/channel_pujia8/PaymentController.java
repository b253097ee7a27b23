/*
 * Implements the channel's payment flow with no real payment backend. A purchase is reported back
 * at once with process code "9000". The price and non-consumable requests fail immediately with
 * "{}", so price queries and restores deliver empty JSON. Results are flattened into comma-joined
 * strings and passed to the IPaymentCallback stored by Initalize; when that callback is absent,
 * the Send methods log an error instead.
 */
package com.brineria.channel_pujia8;

import android.app.Activity;
import android.content.Intent;

import com.brineria.gameworks_payment_java.BaseGameCenterChannel;
import com.brineria.gameworks_payment_java.IPaymentCallback;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;
import com.brineria.gameworks_payment_java.payment.INetworkEventCallback;
import com.brineria.gameworks_payment_java.utility.GLog;
import com.brineria.gameworks_payment_java.utility.Utility;

import java.util.HashMap;
import java.util.Map;

public class PaymentController extends BasePaymentController {

    private Activity mActivity;
    private IPaymentCallback mGameCallback;

    /**
     * Static, so the first Initalize on any instance wins and every later instance keeps a null
     * callback.
     */
    private static boolean isInit = false;

    public static String[] permissionsREAD = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Holds the id from the most recent PurchaseItem call, which getCurrentPurchaseID reads back.
     */
    private String mCurrentPurchaseID = "";
    /**
     * Updated only through setCurrentTradeNo, which SendRequestPurchase calls.
     */
    private String mCurrentTradeNo = "";

    public PaymentController(BaseGameCenterChannel paymentChannel) {
        super(paymentChannel);

    }

    @Override
    public void Initalize(IPaymentCallback callBack) {
        if (isInit) return;
        isInit = true;
        mGameCallback = callBack;
        mActivity = getActivity();
    }

    public void dispose() {
    }


    public boolean isIAPAvailable() {
        return true;
    }

    @Override
    public Activity getActivity() {
        // Looked up through the game center on each call rather than returning the activity cached
        // by Initalize.
        return getGameCenter().getCurrentActivity();
    }

    @Override
    public void SetEnvironment() {
        GLog.Log("channel_nullsdk::PaymentController::SetEnvironment()");
    }

    @Override
    public void PurchaseItem(final String purchaseID, String sku, String productExtra, boolean isSubscribe) {
        // sku, productExtra and isSubscribe are ignored; the purchase is reported as process 9000
        // with an empty error message.
        mCurrentPurchaseID = purchaseID;
        SendProcessPurchase(purchaseID, "9000", "");
    }

    @Override
    public void RestorePurchase() {
        // RequestNonConsumablesTable here always calls OnFail synchronously, so a restore always
        // reports "{}".
        RequestNonConsumablesTable(new INetworkEventCallback() {
            @Override
            public void OnSuccess(Map<String, String> httpResults) {
                String res = httpResults.get("result");
                SendRestore(res);
            }

            @Override
            public void OnFail(Map<String, String> httpResults) {
                SendRestore("{}");
            }
        });
    }

    @Override
    public String getCurrentPurchaseID() {
        return mCurrentPurchaseID;
    }

    @Override
    public String GetFakeDeviceCRC() {
        return Utility.GetFakeDeviceCRC();
    }

    public String getCurrentTradeNo(){
        return this.mCurrentTradeNo;
    }

    public void setCurrentTradeNo(String tradeNo){
        this.mCurrentTradeNo = tradeNo;
    }

    @Override
    public void SendProcessPurchase(String purchaseID, String processID, String errorMessage) {

        // Three fields, each followed by a comma: purchase "p1" with process "9000" and no error
        // gives "p1,9000,,".
        String processContent = purchaseID + "," + processID + "," + errorMessage+",";

        if (processContent == null)
            processContent = "";
        if (mGameCallback != null) {
            mGameCallback.OnProcessPurchaseCallback(processContent);
        } else {
            GLog.LogError("PaymentController", "IPaymentCallback is null, can't execute OnProcessPurchaseCallback");
        }
    }

    @Override
    public void SendPurchaseFailed(String puchaseID, String info) {


        // Joins the two fields with a single comma, so "p1" and "timeout" give "p1,timeout".
        String arg = puchaseID + "," + info;
        if (arg == null)
            arg = "";
        if (mGameCallback != null) {
            mGameCallback.OnPurchaseFailedCallback(arg);
        } else {
            GLog.LogError("PaymentController", "IPaymentCallback is null, can't execute OnPurchaseFailedCallback");
        }
    }

    @Override
    public void SendRestore(String restoreString) {
        if (mGameCallback != null) {
            mGameCallback.OnRestoreCallback(restoreString);
        } else {
            GLog.LogError("PaymentController", "IPaymentCallback is null, can't execute OnRestoreCallback");
        }
    }

    @Override
    public void SendRequestPurchase(String tradeNo, String skuId, String googleId, String renew) {
        // Stores the trade number before notifying, so getCurrentTradeNo already returns it during
        // the callback.
        setCurrentTradeNo(tradeNo);
        // Four fields in fixed order, so trade "t1", sku "s1", id "g1" and renew "0" give
        // "t1,s1,g1,0".
        String msg = tradeNo + "," + skuId + "," + googleId + "," + renew;
        if (mGameCallback != null)
            mGameCallback.OnRequestPurchaseCallback(msg);
        else {
            GLog.LogError("PaymentController", "IPaymentCallback is null, can't execute OnRequestPurchaseCallback");
        }
    }

    /**
     * "{}" marks an empty cache; any other value is served without a new request.
     */
    String _cachedpriceTable = "{}";

    @Override
    public void GetPriceTable() {
        // RequestPriceTable here always fails, so the cache is never filled and every call ends in
        // OnPriceGetCallback("{}").
        if (_cachedpriceTable.equals("{}")) {
            RequestPriceTable(new INetworkEventCallback() {
                @Override
                public void OnSuccess(Map<String, String> httpResults) {
                    String res = httpResults.get("result");
                    _cachedpriceTable = res;
                    mGameCallback.OnPriceGetCallback(_cachedpriceTable);
                }

                @Override
                public void OnFail(Map<String, String> httpResults) {
                    mGameCallback.OnPriceGetCallback("{}");
                }
            });
        } else {
            mGameCallback.OnPriceGetCallback(_cachedpriceTable);
        }
    }

    @Override
    protected void RequestPriceTable(INetworkEventCallback callback) {
        // The anonymous HashMap subclass pre-fills "result" with "{}", and the callback runs on
        // the calling thread before this method returns.
        callback.OnFail(new HashMap<String, String>() {{
            put("result", "{}");
        }});
    }

    @Override
    protected void RequestNonConsumablesTable(INetworkEventCallback callback){
        callback.OnFail(new HashMap<String, String>() {{
            put("result", "{}");
        }});
    }

    /**
     * The four WeChat pay activity hooks do nothing for this channel.
     */
    @Override
    public void WxpayActivityonCreate(Activity wxActivity, Intent intent) {

    }

    @Override
    public void WxpayActivityonNewIntent(Intent intent) {

    }

    @Override
    public void WxpayActivityononResp() {

    }

    @Override
    public void WxpayActivityonReq() {

    }
}
