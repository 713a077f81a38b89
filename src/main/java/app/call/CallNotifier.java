package app.call;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import d.h.a.c_2;

import app.util.AppUtils;

import org.prirenia.iimm.chat.util.OtherActivity;

public class CallNotifier {
    /**
     * Does nothing when AppUtils.hasBalance() is true. Notification id 1 is fixed, so each new
     * notification replaces the last one.
     */
    public static void showNotification(Context context, String notificationStr) {
        if (!AppUtils.hasBalance()) {
            //pending intents
            Intent intent = new Intent(context, OtherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its
            // contents on every call.
            PendingIntent pend = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            SystemClock.uptimeMillis();

            NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

            c_2 builder = new c_2(context, null);
            builder.f = pend;
            Notification notification = builder.n;
            notification.icon = 2131623998;
            notification.tickerText = c_2.b(notificationStr);
            builder.d("");
            builder.c(notificationStr);
            long when = System.currentTimeMillis();
            builder.n.when = when;
            builder.f(16, true);
            builder.g = 2;
            builder.e(3);
            notificationManager.notify(1, builder.a());
        }
    }
}
