/*
 * Checks the rewarded-video flags of Homeless. Right after start no video is loaded, so
 * showVideoAd must answer onShowFail at once while isOkMovieReward stays true. After six seconds
 * aligame's video is played: the end flag turns true only once the main looper runs the close, and
 * a second read gives false. An interstitial's close must neither set the flag nor call the
 * earlier callback again.
 */
package jp.dratanex.homeless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import jp.dratanex.homeless.extensions.IMovieRewardCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    @Test
    public void rewardIsEndedOnceAfterTheVideoClosesAndNeverByAnInterstitial() throws ReflectiveOperationException {
        TestSupport.startHomeless();
        final List<String> heard = new ArrayList<>();
        GameExtManager.getInstance().getAdExtensionFragment().showVideoAd(new IMovieRewardCallback() {
            @Override
            public void onShowSuccess() {
                heard.add("success");
            }

            @Override
            public void onShowFail() {
                heard.add("fail");
            }
        });
        // The failure arrives synchronously, before any looper idle.
        assertEquals(Collections.singletonList("fail"), heard);
        assertTrue(Homeless.isOkMovieReward());

        // Six seconds cover aligame's video load, which comes at five seconds.
        TestSupport.settle(6000);
        List<String> rewards = new ArrayList<>();
        TestSupport.adPlugin("aligame").setAdRewardListener(rewards::add);
        Homeless.playMovieReward();
        assertFalse(Homeless.isEndMovieReward());
        // The video controller posts show, completed and close to the main looper; idling runs
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Homeless.isEndMovieReward());
        // The flag is cleared by being read, so a second read is false.
        assertFalse(Homeless.isEndMovieReward());
        assertEquals(Collections.singletonList("ok"), rewards);

        Homeless.viewInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.logged("GWADSDK", "NGAInsertListener - onCloseAd"));
        assertFalse(Homeless.isEndMovieReward());
        assertEquals(Collections.singletonList("fail"), heard);
    }
}
