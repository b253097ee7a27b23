/*
 * Starts Homeless and waits three seconds, long enough for Mintegral's rewarded video to load. It
 * then plays the video through Homeless.playMovieReward and checks the SDK's show log, the
 * plugin's close log, the end flag and the reward listener. Last, it feeds the plugin's SDK
 * listener a close with isCompleteView false, which must add no reward.
 */
package jp.dratanex.homeless;

import static jp.dratanex.homeless.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brineria.gameworks_adsdk.gwadsdk_mintegral.GWADSDK_mintegral;
import com.mintegral.msdk.out.RewardVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MintegralTest {

    @Test
    public void mintegralVideoIsLoadedShownAndRewardsOnClose() throws ReflectiveOperationException {
        TestSupport.startHomeless();
        assertTrue(logged("GWADSDK", "GWADSDK_mintegral Current APPID : mintegral-app"));

        // Mintegral's video (priority 2) loads at 1.5 s; aligame's (priority 3) only at 5 s.
        TestSupport.settle(3000);
        assertTrue(logged("GWADSDK", "onRewardedVideoAdLoaded"));
        // Reads GWADBox's static plugins list by reflection and picks the plugin named
        // "mintegral"; null would mean none was made from the ad settings.
        GWADSDK_mintegral mintegral = (GWADSDK_mintegral) TestSupport.adPlugin("mintegral");
        List<String> rewards = new ArrayList<>();
        mintegral.setAdRewardListener(rewards::add);
        Homeless.playMovieReward();
        // The video handler posts show and close to the main looper; idling runs both before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("MTGVideoHandler", "show unit mintegral-video"));
        assertTrue(logged("GWADSDK", "GWADSDK_mintegral::onAdClose 1"));
        assertTrue(Homeless.isEndMovieReward());
        assertEquals(Collections.singletonList("1"), rewards);

        // The SDK tells of a video that the user closed before its end: no reward.
        Field sdkListener = GWADSDK_mintegral.class.getDeclaredField("mAdVideoListener");
        sdkListener.setAccessible(true);
        ((RewardVideoListener) sdkListener.get(mintegral)).onAdClose(false, "1", 0f);
        assertEquals(Collections.singletonList("1"), rewards);
    }
}
