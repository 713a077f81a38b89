/*
 * Plays the default notification sound and, when the stored privacy setting's vibration value is
 * 1, a short vibration. A single instance is created lazily by getInstance() and reused, and the
 * constructor fetches the ringtone and vibrator once from the application context.
 */
package app.voice;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import app.chat.media.PrivacyStore;

import org.prirenia.iimm.chat.MyApplication;

/**
 * 警示声和震动器,({@link Ringtone} + {@link Vibrator})
 *
 */
public class AlertNotifier {

    public static AlertNotifier instance;

    public Ringtone ringtone;
    public Vibrator vibrator;

    public AlertNotifier() {
        ringtone = RingtoneManager.getRingtone(MyApplication.appContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        vibrator = (Vibrator)MyApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static AlertNotifier getInstance() {
        if (instance == null) {
            instance = new AlertNotifier();
        }

        return instance;
    }

    public void playAlert() {
        ringtone.play();

        boolean isVibrate = PrivacyStore.getPrivacySetting(MyApplication.appContext).getIsVibration() == 1;
        if (isVibrate) {
            // Off/on timings in milliseconds: wait 100, vibrate 400, wait 100, vibrate 400, about
            // one second in all.
            long[] pattern = { 100, 400, 100, 400 };
            vibrator.vibrate(pattern, -1);//-1: 不重复
        }
    }

}
