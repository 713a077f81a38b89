/*
 * Keeps the service running in the foreground. Each start command registers a notification channel
 * with id "notify", builds a notification on that channel, and promotes the service with
 * startForeground.
 */
package org.prirenia.iimm.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class ForegroundService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Context context = getApplicationContext();
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Creating a channel whose id already exists does not add a second channel, so repeating
        // this on every start is harmless.
        NotificationChannel channel = new NotificationChannel("notify", "推送通知", NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(channel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "notify");
        builder.setContentTitle("正在运行");
        builder.setSmallIcon(R.mipmap.ic_notification);
        Notification notification = builder.build();

        // R.id.notify is used as the notification id, so later starts replace the same
        // notification instead of adding another.
        startForeground(R.id.notify, notification);

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

}
