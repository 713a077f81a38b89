/*
 * Posts a high-importance call notification that opens OtherActivity when tapped, but only when
 * AppUtils.hasBalance() returns false; otherwise it does nothing.
 */
package app.call;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import app.util.AppUtils;

import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.util.OtherActivity;

public class CallNotifier {
    public static void showNotification(Context context, String notificationStr) {
        if (!AppUtils.hasBalance()) {
            //pending intents
            Intent intent = new Intent(context, OtherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT refreshes an existing pending intent with request code 0, and
            // FLAG_IMMUTABLE keeps the wrapped intent from being altered by its receiver.
            PendingIntent pend = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            SystemClock.uptimeMillis();

            NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

            // a notification without a channel is not shown (API 26 on)
            NotificationChannel channel = new NotificationChannel("call", context.getString(R.string.call_channel), NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel with an existing id updates it rather than adding another, so
            // repeating this for each notification keeps a single "call" channel.
            notificationManager.createNotificationChannel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel.getId());
            builder.setContentIntent(pend);
            builder.setSmallIcon(R.mipmap.ic_notification);
            builder.setTicker(notificationStr);
            builder.setContentTitle("");
            builder.setContentText(notificationStr);
            long when = System.currentTimeMillis();
            builder.setWhen(when);
            builder.setAutoCancel(true);
            builder.setPriority(2);
            builder.setDefaults(3);
            // Every notification uses id 1, so a new call notice replaces the previous one instead
            // of stacking.
            notificationManager.notify(1, builder.build());
        }
    }
}
