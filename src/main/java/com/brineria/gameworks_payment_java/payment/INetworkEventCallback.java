package com.brineria.gameworks_payment_java.payment;

import java.util.Map;

/**
 * Answer of a payment server request; the body is under "result".
 */
public interface INetworkEventCallback {
    void OnSuccess(Map<String, String> httpResults);

    /**
     * Failures also arrive as a map, not as an exception.
     */
    void OnFail(Map<String, String> httpResults);
}
