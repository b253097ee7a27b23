package com.brineria.gameworks_payment_java;

/**
 * The game's side of the payment framework: each answer arrives as one text.
 */
public interface IPaymentCallback {
    /**
     * Handed to a channel's controller through BasePaymentController.Initalize.
     */
    void OnRequestPurchaseCallback(String result);

    void OnProcessPurchaseCallback(String result);

    void OnPurchaseFailedCallback(String result);

    void OnPriceGetCallback(String result);

    void OnRestoreCallback(String result);
}
