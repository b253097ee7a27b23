/*
 * Android debug and error logging. The one-argument forms use the shared "GWPayment" tag, and the
 * two-argument forms let a caller such as Elysium use its own tag.
 */
package com.brineria.gameworks_payment_java.utility;

import android.util.Log;

/**
 * Log lines of the payment framework and its channels.
 */
public class GLog {
    private static final String TAG = "GWPayment";

    public static void Log(String msg) {
        Log(TAG, msg);
    }

    public static void Log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void LogError(String msg) {
        LogError(TAG, msg);
    }

    public static void LogError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
