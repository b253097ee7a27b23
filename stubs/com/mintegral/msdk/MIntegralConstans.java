// Stand-in for the Mintegral ad SDK: its global debug switch.
package com.mintegral.msdk;

public class MIntegralConstans {
    public static boolean DEBUG = false;
}
