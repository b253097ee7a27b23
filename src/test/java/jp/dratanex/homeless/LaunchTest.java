package jp.dratanex.homeless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.brineria.gwjniutils.gwcoreutils.permission.PermissionActivity;
import com.pujiadev.homeless.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private static final String[] ASKED = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET",
            "android.permission.READ_PHONE_STATE"};
    private static final String DENIED_TOAST = "存储权限申请被拒绝，应用程序可能无法正常启动";

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static void splashTimePasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user answers the prompt that the splash started.
     */
    private void answerPrompt(SplashActivity splash, boolean grant) {
        Intent ask = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity prompt = TestSupport.answerPermissionPrompt(ask, grant);
        assertEquals(Arrays.asList(ASKED), Arrays.asList(shadowOf(prompt).getLastRequestedPermission().requestedPermissions));
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void grantedLaunchShowsTheSplashThenStartsTheGame() {
        SplashActivity splash = launch();
        ImageView splashView = splash.findViewById(R.id.splashView);
        assertNotNull(((BitmapDrawable) splashView.getDrawable()).getBitmap());
        assertNull(shadowOf(splash).getNextStartedActivity());

        splashTimePasses();
        answerPrompt(splash, true);

        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals(Homeless.class.getName(), game.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void alreadyGrantedStartsTheGameWithoutAPrompt() {
        shadowOf(app).grantPermissions(ASKED);
        SplashActivity splash = launch();
        splashTimePasses();
        assertEquals(Homeless.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alwaysDeniedShowsTheToastAndTheSettingsDialog() {
        SplashActivity splash = launch();
        splashTimePasses();
        answerPrompt(splash, false);

        assertEquals(DENIED_TOAST, ShadowToast.getTextOfLatestToast());
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        click(settings, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult opened = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.intent.getAction());
        assertEquals("package:com.pujiadev.homeless", opened.intent.getData().toString());
        assertEquals(300, opened.requestCode);
        assertFalse(splash.isFinishing());
    }

    @Test
    public void rationaleDialogCancelledEndsInFailureWithoutSettings() {
        for (String permission : ASKED) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        SplashActivity splash = launch();
        splashTimePasses();

        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        click(rationale, DialogInterface.BUTTON_NEGATIVE);

        assertEquals(DENIED_TOAST, ShadowToast.getTextOfLatestToast());
        assertSame(rationale, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogResumedAsksAndroid() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ASKED[0], true);
        SplashActivity splash = launch();
        splashTimePasses();

        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        answerPrompt(splash, true);
        assertEquals(Homeless.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
