package jp.dratanex.homeless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import jp.dratanex.homeless.extensions.AdExtensionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private static View bannerWindow(Homeless homeless) {
        ShadowWindowManagerImpl windows = Shadow.extract(homeless.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof RelativeLayout) {
                return view;
            }
        }
        return null;
    }

    private static void assertShownAt(Homeless homeless, int gravity) {
        View banner = bannerWindow(homeless);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(gravity | Gravity.CENTER, ((WindowManager.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, ((ViewGroup) banner).getChildCount());
    }

    @Test
    public void bannerWindowIsShownAtTheBottomOrTopAndRemoved() {
        Homeless homeless = TestSupport.startHomeless().get();
        TestSupport.settle(1000);
        assertEquals(View.GONE, bannerWindow(homeless).getVisibility());
        AdExtensionFragment ads = GameExtManager.getInstance().getAdExtensionFragment();

        ads.setBannerLayoutGravity(Gravity.BOTTOM);
        ads.showBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownAt(homeless, Gravity.BOTTOM);
        assertTrue(TestSupport.logged("GWADSDK", "onBannerShowCallback:aligame"));

        ads.hideBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(bannerWindow(homeless));

        ads.setBannerLayoutGravity(Gravity.TOP);
        ads.showBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownAt(homeless, Gravity.TOP);

        // Hidden again before the banner that the show loads is ready.
        ads.hideBannerAd();
        ads.showBannerAd();
        ads.hideBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(bannerWindow(homeless));
    }
}
