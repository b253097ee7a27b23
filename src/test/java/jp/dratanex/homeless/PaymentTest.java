/*
 * Initializes the payment side on a plain activity and checks that the controller belongs to the
 * pujia8 channel and holds that activity. Each payment call must then answer the game's
 * IPaymentCallback, which game(...) records as "kind argument" in order. Before any Initalize,
 * SendRestore only logs that the callback is null. A second Initalize with another list must not
 * take the answers away from the first list.
 */
package jp.dratanex.homeless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brineria.gameworks_payment_java.ChannelStoreManager;
import com.brineria.gameworks_payment_java.Elysium;
import com.brineria.gameworks_payment_java.IPaymentCallback;
import com.brineria.gameworks_payment_java.payment.BasePaymentController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Builds a callback that appends each answer to heard, prefixed with the callback's kind, so
     * one list shows both order and content.
     */
    private static IPaymentCallback game(final List<String> heard) {
        return new IPaymentCallback() {
            @Override
            public void OnRequestPurchaseCallback(String s) {
                heard.add("request " + s);
            }

            @Override
            public void OnProcessPurchaseCallback(String s) {
                heard.add("process " + s);
            }

            @Override
            public void OnPurchaseFailedCallback(String s) {
                heard.add("failed " + s);
            }

            @Override
            public void OnPriceGetCallback(String s) {
                heard.add("price " + s);
            }

            @Override
            public void OnRestoreCallback(String s) {
                heard.add("restore " + s);
            }
        };
    }

    @Test
    public void pujia8PaymentsAnswerTheGamesCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Elysium.Initalize(activity);
        BasePaymentController payments = ChannelStoreManager.GetInstance().GetPaymentController();
        assertEquals("pujia8", payments.getGameCenter().getChannelName());
        assertSame(activity, payments.getActivity());

        // No callback is set yet, so the expected result is just the log line and no answer
        // anywhere.
        payments.SendRestore("{}");
        assertTrue(TestSupport.logged("PaymentController", "IPaymentCallback is null"));

        List<String> heard = new ArrayList<>();
        payments.Initalize(game(heard));
        // The expected list below still holds every answer, so this second callback must not
        // replace the first.
        payments.Initalize(game(new ArrayList<String>()));
        payments.PurchaseItem("id", "sku", "", false);
        payments.RestorePurchase();
        payments.GetPriceTable();
        payments.SendRequestPurchase("trade", "sku", "gid", "renew");
        payments.SendPurchaseFailed("id", "info");

        // PurchaseItem("id", "sku", "", false) must answer "process" with the id, 9000 and two
        // empty fields; restore and price answer with "{}".
        assertEquals(Arrays.asList("process id,9000,,", "restore {}", "price {}",
                "request trade,sku,gid,renew", "failed id,info"), heard);
        // The id given to PurchaseItem is kept as the current purchase.
        assertEquals("id", payments.getCurrentPurchaseID());
    }
}
