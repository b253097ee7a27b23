package jp.dratanex.homeless;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brineria.gameworks_adsdk.gwadsdk_aligame.SplashAdDataService;
import com.brineria.gameworks_adsdk.gwadsdkcore.GWADBox;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gwjniutils.gwcoreutils.permission.PermissionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * What Android does for the app under Robolectric: the bound service, the game activity's start
 * and the passing of time on the main looper.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Android creates SplashAdDataService on bindService; Robolectric needs its binder handed over.
     */
    static SplashAdDataService handOverSplashAdService() {
        Application app = RuntimeEnvironment.getApplication();
        SplashAdDataService service = Robolectric.setupService(SplashAdDataService.class);
        // bindService to this component then gets this binder. Without it, Robolectric gives no
        // service connection.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SplashAdDataService.class), service.onBind(new Intent()));
        return service;
    }

    /**
     * Starts Homeless as SplashActivity's jump does, through create, start and resume.
     */
    static ActivityController<Homeless> startHomeless() {
        // Handed over before setup runs create, so a bind made during the start finds the binder.
        handOverSplashAdService();
        return Robolectric.buildActivity(Homeless.class).setup();
    }

    /**
     * The user answers the permission prompt that the intent starts; returns the prompt.
     */
    static PermissionActivity answerPermissionPrompt(Intent ask, boolean grant) {
        PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // This is the request the prompt made during setup. If it made none, this is null and the
        // next lines throw.
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        // Drains every activity the prompt started, so a caller's later check sees only what comes
        // after the answer.
        while (shadowOf(prompt).getNextStartedActivity() != null) {
            // Android's own permission screen, started by the prompt
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granted in the application before the result is delivered, so permission checks made
        // while handling it see the grant.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return prompt;
    }

    /**
     * Lets the given time pass on the main looper in small steps, so that the work which the ad
     * plugins' threads post meanwhile runs at its time too.
     */
    static void settle(long millis) {
        // Steps of 250 ms round up: 1000 gives 4 steps, but 1100 gives 5, and 1250 ms pass.
        for (long passed = 0; passed < millis; passed += 250) {
            try {
                // Real time for the plugins' own threads to post their work before the clock moves
                // on.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and goes on settling.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /**
     * The ad plugin of this name that GWADBox made from the ad settings.
     */
    @SuppressWarnings("unchecked")
    static IGameworksADTemplate adPlugin(String name) throws ReflectiveOperationException {
        // GWADBox.plugins is a private static field, hence get(null). Returns null when no plugin
        // has the name.
        Field plugins = GWADBox.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        for (IGameworksADTemplate plugin : (List<IGameworksADTemplate>) plugins.get(null)) {
            if (plugin.getPluginName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    static boolean logged(String tag, String text) {
        return countLogged(tag, text) > 0;
    }

    static int countLogged(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Substring match, so one message that holds the text counts once however long it is.
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }
}
