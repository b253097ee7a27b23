/*
 * Drives the Homeless activity through start, a permission result, pause, stop and destroy, then
 * starts a new one, and checks each step by log lines and by counted windows. Before each check,
 * time is passed with settle or the main looper is idled so that posted work has run. The game
 * tracker must log onResume and onStop once each, the channel SDK its onResume() and onDestroy().
 * One banner window must be up while the game runs, none after destroy, and one again for the new
 * activity.
 */
package jp.dratanex.homeless;

import static jp.dratanex.homeless.TestSupport.countLogged;
import static jp.dratanex.homeless.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /**
     * Counts the RelativeLayout views that the shadow window manager holds for this activity's
     * window service; the test takes each as one banner window.
     */
    private static int bannerWindows(Homeless homeless) {
        int count = 0;
        ShadowWindowManagerImpl windows = Shadow.extract(homeless.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof RelativeLayout) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void lifecycleReachesTheTrackerTheChannelAndTheAds() {
        ActivityController<Homeless> game = TestSupport.startHomeless();
        Homeless homeless = game.get();
        // One second passes on the main looper in four 250 ms steps, so the banner and other ad
        // work posted meanwhile has run before counting.
        TestSupport.settle(1000);
        assertEquals(1, countLogged("TyrantdbGameTracker", "onResume"));
        assertTrue(logged("ChannelSDK_pujia8", "onResume()"));
        assertEquals(1, bannerWindows(homeless));

        // Request code 7 and grant result 0 (PERMISSION_GRANTED) must come back unchanged in the
        // tracker's logged line.
        homeless.onRequestPermissionsResult(7, new String[] {"android.permission.READ_PHONE_STATE"}, new int[] {0});
        assertTrue(logged("TyrantdbGameTracker", "onRequestPermissionsResult 7 [android.permission.READ_PHONE_STATE] [0]"));

        game.pause().stop();
        assertEquals(1, countLogged("TyrantdbGameTracker", "onStop"));
        game.destroy();
        // Runs what destroy posted to the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("ChannelSDK_pujia8", "onDestroy()"));
        // Exactly one service connection must have been unbound by the destroy.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        assertEquals(0, bannerWindows(homeless));

        // The game activity is made anew in the same process: it gets extensions of its own.
        Homeless again = TestSupport.startHomeless().get();
        // The new activity needs its own second to pass before its banner window is counted.
        TestSupport.settle(1000);
        assertEquals(1, bannerWindows(again));
    }
}
