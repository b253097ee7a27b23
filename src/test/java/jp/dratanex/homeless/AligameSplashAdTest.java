package jp.dratanex.homeless;

import static jp.dratanex.homeless.TestSupport.countLogged;
import static jp.dratanex.homeless.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdk_aligame.SplashAdContentActivity;
import com.brineria.gameworks_adsdk.gwadsdk_aligame.SplashAdData;
import com.brineria.gameworks_adsdk.gwadsdk_aligame.SplashAdDataService;
import com.brineria.gameworks_adsdk.gwadsdkcore.GWADBox;
import com.pujiadev.homeless.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AligameSplashAdTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns a setting on in the loaded ad settings, as a settings file with it would.
     */
    @SuppressWarnings("unchecked")
    private static void enableSetting(String key) throws ReflectiveOperationException {
        Field properties = GWADLocalData.class.getDeclaredField("properties");
        properties.setAccessible(true);
        ((Map<String, String>) properties.get(GWADLocalData.GetInstance())).put(key, "true");
    }

    /**
     * The welcome ad's activity with the given slot, reporting its results to the returned list.
     */
    private static ActivityController<SplashAdContentActivity> splashAd(String placementId, final List<Integer> results) {
        SplashAdDataService service = TestSupport.handOverSplashAdService();
        service.bindMasterActivity(message -> results.add(message.retCode));
        service.setSplashAdProperty("aligame-app", placementId, SplashAdData.SPLASH_SLOT_TYPE_VIDEO, SplashAdData.RET_CODE_IDLE);
        ActivityController<SplashAdContentActivity> ad = Robolectric.buildActivity(SplashAdContentActivity.class).setup();
        idle();
        return ad;
    }

    @Test
    public void splashModeVideoPlaysInTheSplashActivityAndReportsBack() throws ReflectiveOperationException {
        SplashAdDataService service = TestSupport.handOverSplashAdService();
        Homeless homeless = Robolectric.buildActivity(Homeless.class).setup().get();
        TestSupport.settle(6000);
        enableSetting("aligame.is_video_ad_splash");

        Homeless.playMovieReward();
        Intent started = shadowOf(homeless).getNextStartedActivity();
        assertEquals(SplashAdContentActivity.class.getName(), started.getComponent().getClassName());
        SplashAdData data = service.getSplashAdData();
        assertEquals("aligame-video", data.placementid);
        assertEquals(SplashAdData.SPLASH_SLOT_TYPE_VIDEO, data.splashSlotType);

        SplashAdContentActivity ad = Robolectric.buildActivity(SplashAdContentActivity.class, started).setup().get();
        idle();
        TextView remains = ad.findViewById(R.id.aligame_time_remains);
        assertEquals(View.VISIBLE, remains.getVisibility());
        assertEquals("剩余:3", remains.getText().toString());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.aligame_splash_holder_imageview).getVisibility());

        TestSupport.settle(3000);
        assertTrue(ad.isFinishing());
        assertEquals(SplashAdData.RET_CODE_SHOW_SUCCESS, data.retCode);
        assertEquals(1, countLogged("GWADSDK", "onShowSuccessCallback:ok"));

        service.updateSplashAdState(SplashAdData.RET_CODE_SHOW_FAIL);
        assertTrue(logged("GWADSDK", "onShowFailedCallback:fail,error"));
        int logs = ShadowLog.getLogsForTag("GWADSDK").size();
        service.updateSplashAdState(7);
        GWADBox.setAdListener(null);
        service.updateSplashAdState(SplashAdData.RET_CODE_SHOW_SUCCESS);
        assertEquals(logs, ShadowLog.getLogsForTag("GWADSDK").size());
    }

    @Test
    public void splashAdClosingWhilePausedWaitsForTheReturn() {
        List<Integer> results = new ArrayList<>();
        ActivityController<SplashAdContentActivity> ad = splashAd("aligame-video", results);
        ad.pause();
        TestSupport.settle(4000);
        assertFalse(ad.get().isFinishing());
        assertTrue(results.isEmpty());

        ad.resume();
        assertTrue(ad.get().isFinishing());
        assertEquals(Collections.singletonList(SplashAdData.RET_CODE_SHOW_SUCCESS), results);
    }

    @Test
    public void splashAdErrorClosesAtOnceAsFailed() {
        List<Integer> results = new ArrayList<>();
        ActivityController<SplashAdContentActivity> ad = splashAd("", results);
        assertTrue(ad.get().isFinishing());
        assertEquals(Arrays.asList(SplashAdData.RET_CODE_NETWORK_ERROR), results);
    }
}
