package jp.dratanex.homeless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;

/**
 * The game's calls that use only the game activity; each test starts Homeless again, as a new
 * activity in a living process meets the first one's extensions.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Test
    public void alertDialogShowsTitleAndTextAndOkClosesIt() {
        TestSupport.startHomeless();
        GameExtManager.getInstance().showAlertDialog("Title", "Text");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Text", shadowOf(dialog).getMessage());
        Button ok = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void localAlertSetsTheAlarmWhoseNotificationReopensTheGame() {
        Homeless homeless = TestSupport.startHomeless().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) homeless.getSystemService(Context.ALARM_SERVICE));

        Homeless.setLocalAlert("full", 60);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        long inSeconds = (alarm.getTriggerAtMs() - System.currentTimeMillis()) / 1000;
        assertTrue(inSeconds > 50 && inSeconds <= 60);
        Homeless.stopLocalAlert();
        assertNull(alarms.peekNextScheduledAlarm());

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Notifier.class.getName(), fired.getComponent().getClassName());
        new Notifier().onReceive(homeless, fired);
        NotificationManager notifications = (NotificationManager) homeless.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(0);
        Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Homeless.class.getName(), reopen.getComponent().getClassName());
    }

    @Test
    public void shareOpensAChooserWithTheTextAndTheImageWhenItExists() throws IOException {
        Homeless homeless = TestSupport.startHomeless().get();
        File image = File.createTempFile("screenshot", ".png");

        Homeless.openTweetDialog("my score", image.getPath(), false);
        Intent chooser = shadowOf(homeless).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("my score", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));

        Homeless.openTweetDialog("my score", image.getPath() + ".gone", false);
        share = shadowOf(homeless).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void webPageOpensTheUrl() {
        Homeless homeless = TestSupport.startHomeless().get();
        Homeless.viewWebpage("https://example.com/news");
        Intent view = shadowOf(homeless).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
    }
}
