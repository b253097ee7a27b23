package jp.dratanex.homeless;

import static jp.dratanex.homeless.TestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brineria.gameworks_payment_java.ChannelStoreManager;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;
import com.brineria.gwjniutils.gwcoreutils.GWCoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void gameStartInitialisesTheThreeExtensionsFromTheirSettings() {
        Homeless homeless = TestSupport.startHomeless().get();
        TestSupport.settle(6000);

        String user = "android" + GWCoreUtils.getDeviceCRC();
        assertTrue(logged("TyrantdbGameTracker", "init appId=homeless-tapdb-app channel=pujia8"));
        assertTrue(logged("TyrantdbGameTracker", "setUser " + user + " TGTTypeRegistered TGTSexMale 0 " + user));
        assertEquals("pujia8", GameExtManager.getInstance().getAnalyticsExtensionFragment().getChannelName());

        BasePaymentController payments = ChannelStoreManager.GetInstance().GetPaymentController();
        assertEquals("pujia8", payments.getGameCenter().getChannelName());
        assertSame(homeless, payments.getActivity());

        assertTrue(logged("GWADSDK", "GWADSDK_aligame::initComponents - init success"));
        assertTrue(logged("GWADSDK", "[NGABannerListener]onReadyAd"));
        assertTrue(logged("GWADSDK", "GWADSDK_aligame::NGAInsertListener - onReadyAd"));
        assertTrue(logged("GWADSDK", "GWADSDK_aligame::NGAVideoListener - onReadyAd"));
        assertTrue(logged("GWADSDK", "onInterstitialVideoLoadSuccess"));
        assertTrue(logged("GWADSDK", "onRewardedVideoAdLoaded"));
    }
}
