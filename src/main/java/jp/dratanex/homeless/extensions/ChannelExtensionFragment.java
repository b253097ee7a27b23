/*
 * Initializes the Elysium payment layer and the channel store's payment controller, then forwards
 * each activity lifecycle event to Elysium. `initialize` registers a payment callback whose
 * handlers are all empty, so purchase, price and restore results are not acted on here. After
 * that, in order, it disables debug mode, runs `FastSafeCheck` and sets the controller
 * environment.
 */
package jp.dratanex.homeless.extensions;

import android.app.Activity;

import com.brineria.gameworks_payment_java.ChannelStoreManager;
import com.brineria.gameworks_payment_java.Elysium;
import com.brineria.gameworks_payment_java.IPaymentCallback;

import jp.dratanex.homeless.GameExtManager;

public class ChannelExtensionFragment implements IExtensionFragment  {
    private GameExtManager parent;
    private Activity currentActivity;
    @Override
    public void bind(GameExtManager parent, Activity currentActivity) {
        this.parent =parent;
        this.currentActivity =currentActivity;
    }

    public static final String  TAG = "ChannelExtensionFragment";

    @Override
    public void initialize() {
        Elysium.Initalize(this.currentActivity);
        // The payment controller is obtained and initialized only after `Elysium.Initalize` has
        // received the activity.
        ChannelStoreManager.GetInstance().GetPaymentController().Initalize(new IPaymentCallback() {
            @Override
            public void OnRequestPurchaseCallback(String result) {

            }

            @Override
            public void OnProcessPurchaseCallback(String result) {

            }

            @Override
            public void OnPurchaseFailedCallback(String result) {

            }

            @Override
            public void OnPriceGetCallback(String result) {

            }

            @Override
            public void OnRestoreCallback(String result) {

            }
        });
        Elysium.EnableDebug(false);

        Elysium.FastSafeCheck();

        ChannelStoreManager.GetInstance().GetPaymentController().SetEnvironment();
    }

    @Override
    public void onStart() {
        // Lifecycle forwarding here takes no activity, so unlike the other extensions it runs even
        // before `bind`.
        Elysium.onActivityStart();
    }

    @Override
    public void onStop() {
        Elysium.onActivityStop();
    }

    @Override
    public void onPause() {
        Elysium.onActivityPause();
    }

    @Override
    public void onResume() {
        Elysium.onActivityResume();
    }

    @Override
    public void onDestory() {
        Elysium.onActivityDestroy();
    }

    @Override
    public String getExtensionName() {
        return TAG;
    }


}
