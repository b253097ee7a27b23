package jp.dratanex.homeless;

import static jp.dratanex.homeless.TestSupport.logged;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MintegralTest {

    @Test
    public void mintegralVideoIsLoadedShownAndRewardsOnClose() {
        TestSupport.startHomeless();
        assertTrue(logged("GWADSDK", "GWADSDK_mintegral Current APPID : mintegral-app"));

        // Mintegral's video (priority 2) loads at 1.5 s; aligame's (priority 3) only at 5 s.
        TestSupport.settle(3000);
        assertTrue(logged("GWADSDK", "onRewardedVideoAdLoaded"));
        Homeless.playMovieReward();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("MTGVideoHandler", "show unit mintegral-video"));
        assertTrue(logged("GWADSDK", "GWADSDK_mintegral::onAdClose 1"));
        assertTrue(Homeless.isEndMovieReward());
    }
}
