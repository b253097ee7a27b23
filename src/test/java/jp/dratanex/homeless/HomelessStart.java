package jp.dratanex.homeless;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brineria.gameworks_payment_java.ChannelStoreManager;
import com.brineria.gwjniutils.gwcoreutils.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The start: Robolectric plays Android and the user, from the launcher to the game and its end,
 * and this prints what a person would see. Not part of the test suite; the README runs it:
 * mvn -q test -Dtest=HomelessStart [-Ddeny=true]
 */
@RunWith(RobolectricTestRunner.class)
public class HomelessStart {
    private static final List<String> APP_TAGS = Arrays.asList("GameMainApplication", "SplashActivity",
            "SplashLauncherActivity", "GameExtManager", "TyrantdbGameTracker", "ChannelSDK_pujia8", "GWPayment",
            "Elysium", "GWADSDK", "MTGVideoHandler");

    private final Application app = RuntimeEnvironment.getApplication();
    private int logsShown = 0;

    @Test
    public void start() throws ClassNotFoundException {
        boolean deny = Boolean.getBoolean("deny");
        TestSupport.handOverSplashAdService();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        step("Android starts the launcher activity " + launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        screen(splash);

        step("3 s of splash pass");
        TestSupport.settle(3000);
        Intent ask = started(splash);
        PermissionActivity prompt = TestSupport.answerPermissionPrompt(ask, !deny);
        step("Android asked the user for " + Arrays.toString(shadowOf(prompt).getLastRequestedPermission().requestedPermissions)
                + "; the user " + (deny ? "denied" : "allowed") + " them");
        dialogsAndToasts();

        Intent jump = started(splash);
        if (jump == null) {
            step("No game activity is started; the splash stays" + (splash.isFinishing() ? " and finishes" : ""));
            return;
        }
        ActivityController<? extends Activity> game = Robolectric.buildActivity(activityClass(jump), jump);
        step("Android creates, starts and resumes " + jump.getComponent().getClassName());
        game.setup();
        TestSupport.settle(6000);
        screen(game.get());
        step("Extensions: analytics channel " + GameExtManager.getInstance().getAnalyticsExtensionFragment().getChannelName()
                + ", payment channel " + ChannelStoreManager.GetInstance().GetPaymentController().getGameCenter().getChannelName()
                + ", ad inst count " + Homeless.getInstServerCount());

        step("Android pauses, stops and destroys it");
        game.pause().stop().destroy();
        TestSupport.settle(250);
        step("Done");
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null) {
            System.out.println("  activity started: " + intent);
        }
        return intent;
    }

    private void step(String what) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (APP_TAGS.contains(item.tag)) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        System.out.println("== " + what);
    }

    private static void screen(Activity activity) {
        System.out.println("  on screen: " + activity.getClass().getName());
        views(activity.findViewById(android.R.id.content), "    ");
    }

    private static void views(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String shows = "";
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            shows = " showing " + ((ImageView) view).getDrawable();
        } else if (view instanceof TextView) {
            shows = " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x"
                + view.getHeight() + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)") + shows);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void dialogsAndToasts() {
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                CharSequence message = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getMessage() : "";
                System.out.println("  dialog: " + shadowOf(dialog).getTitle() + ": " + message);
            }
        }
    }
}
