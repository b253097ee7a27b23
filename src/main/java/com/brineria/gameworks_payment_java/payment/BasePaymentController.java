/*
 * Abstract base for a channel's purchase logic; the only state it holds is the owning channel,
 * fixed at construction. Subclasses receive the game's IPaymentCallback in Initalize, then run
 * purchases, restores and price lookups and report through the Send methods. The protected Request
 * methods take an INetworkEventCallback for server answers.
 */
package com.brineria.gameworks_payment_java.payment;

import android.app.Activity;
import android.content.Intent;

import com.brineria.gameworks_payment_java.BaseGameCenterChannel;
import com.brineria.gameworks_payment_java.IPaymentCallback;

/**
 * A channel's purchases, and the answers it sends the game.
 */
public abstract class BasePaymentController {
    /**
     * Final: a controller belongs to one channel for its whole life.
     */
    private final BaseGameCenterChannel gameCenter;

    public BasePaymentController(BaseGameCenterChannel gameCenter) {
        this.gameCenter = gameCenter;
    }

    public BaseGameCenterChannel getGameCenter() {
        return gameCenter;
    }

    public abstract void Initalize(IPaymentCallback callBack);

    public abstract Activity getActivity();

    public abstract void SetEnvironment();

    public abstract void PurchaseItem(String purchaseID, String sku, String productExtra, boolean isSubscribe);

    public abstract void RestorePurchase();

    public abstract String getCurrentPurchaseID();

    public abstract String GetFakeDeviceCRC();

    public abstract void SendProcessPurchase(String purchaseID, String processID, String errorMessage);

    public abstract void SendPurchaseFailed(String purchaseID, String info);

    public abstract void SendRestore(String restoreString);

    public abstract void SendRequestPurchase(String tradeNo, String skuId, String googleId, String renew);

    public abstract void GetPriceTable();

    /**
     * Protected, so only the controller and its subclasses start these requests, not the game.
     */
    protected abstract void RequestPriceTable(INetworkEventCallback callback);

    protected abstract void RequestNonConsumablesTable(INetworkEventCallback callback);

    public abstract void WxpayActivityonCreate(Activity wxActivity, Intent intent);

    public abstract void WxpayActivityonNewIntent(Intent intent);

    public abstract void WxpayActivityononResp();

    public abstract void WxpayActivityonReq();
}
