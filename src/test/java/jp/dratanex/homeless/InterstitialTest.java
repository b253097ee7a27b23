package jp.dratanex.homeless;

import static jp.dratanex.homeless.TestSupport.countLogged;
import static jp.dratanex.homeless.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private static final String ALIGAME_SHOWN = "GWADSDK_aligame::NGAInsertListener - onShowAd";
    private static final String MINTEGRAL_SHOWN = "show unit mintegral-inst";

    private static void showInterstitial() {
        Homeless.viewInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialGoesToTheReadyPluginOfHighestPriority() {
        TestSupport.startHomeless();
        showInterstitial();
        assertTrue(logged("GWADSDK", "onShowFailedCallback:inst,no inst ad available"));

        // Mintegral (priority 2) loads its inst at 0.5 s, aligame (priority 3) at 1.5 s.
        TestSupport.settle(1000);
        showInterstitial();
        assertEquals(1, countLogged("MTGVideoHandler", MINTEGRAL_SHOWN));
        assertFalse(logged("GWADSDK", ALIGAME_SHOWN));

        TestSupport.settle(2000);
        showInterstitial();
        assertTrue(logged("GWADSDK", ALIGAME_SHOWN));
        assertEquals(1, countLogged("MTGVideoHandler", MINTEGRAL_SHOWN));
    }
}
