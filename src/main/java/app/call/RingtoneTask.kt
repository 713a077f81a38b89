/*
 * Starts a looping ring sound stored in activity.mediaPlayer, and for callType 1 also starts
 * vibration.
 */
package app.call

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator
import org.prirenia.iimm.chat.R
import org.prirenia.iimm.chat.call.ImVoiceCallActivity

class RingtoneTask(val activity: ImVoiceCallActivity) : Runnable {
    override fun run() {
        activity.mediaPlayer = MediaPlayer.create(activity, R.raw.call_ring)
        activity.mediaPlayer!!.isLooping = true
        activity.mediaPlayer!!.start()
        if (activity.callType == 1) {
            activity.vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // The pattern is pause 1000 ms, vibrate 100 ms, three times over; repeat index 0 loops
            // it until cancelled.
            activity.vibrator!!.vibrate(longArrayOf(1000, 100, 1000, 100, 1000, 100), 0)
        }
    }
}
