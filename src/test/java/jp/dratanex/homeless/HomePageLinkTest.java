package jp.dratanex.homeless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brineria.gameworks_payment_java.BaseGameCenterChannel;
import com.brineria.gameworks_payment_java.ChannelStoreManager;
import com.brineria.gameworks_payment_java.Elysium;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageLinkTest {

    @Test
    public void linksOpenTheirPageOrTheDefaultOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Elysium.Initalize(activity);
        BaseGameCenterChannel channel = ChannelStoreManager.GetInstance().GetPaymentController().getGameCenter();

        channel.openHPLink("HTTPS://example.com/Home");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("HTTPS://example.com/Home", page.getDataString());

        // No WeChat on this device: the mini program's link falls back to the default page.
        channel.openHPLink("weixin://gh_0123456789ab/pages/index");
        assertTrue(TestSupport.logged("GWPayment", "miniapp id: gh_0123456789ab"));
        assertEquals("https://www.channel-portal.example/", shadowOf(activity).getNextStartedActivity().getDataString());

        channel.openHPLink("ftp://example.com/file");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(TestSupport.logged("GWPayment", "[openHPLink] 错误的url"));
    }
}
