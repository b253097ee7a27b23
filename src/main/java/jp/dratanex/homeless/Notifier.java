/*
 * Receives the local alert broadcast scheduled by Homeless and posts a notification on channel id
 * "default" with fixed text and the app icon. Tapping it opens Homeless and removes the
 * notification.
 */
package jp.dratanex.homeless;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.pujiadev.homeless.R;

public class Notifier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, Homeless.class), 0);

        Notification notification = new NotificationCompat.Builder(context,"default")
                .setTicker("垃圾罐满了哦")
                .setContentTitle("垃圾罐满了哦")
                .setContentText("点击收集")
                .setSmallIcon(R.drawable.icon)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means a new alert replaces one still showing instead of stacking.
        notificationManager.notify(0, notification);
    }
}
