/*
 * Starts ringing for a group voice call by looping the raw ringtone in a new MediaPlayer stored on
 * the activity, where GroupStopRingTask later stops it.
 */
package app.call

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator
import org.prirenia.iimm.chat.R
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

/**
 * Group voice call – ringtone task.
 */
internal class GroupRingtoneTask(private val activity: ImGroupVoiceCallActivity) : Runnable {

    override fun run() {
        activity.mediaPlayer = MediaPlayer.create(activity, R.raw.input)
        activity.mediaPlayer!!.isLooping = true  //循环播放
        activity.mediaPlayer!!.start()

        // Vibration is added only when callType is 1; for any other value only the ringtone plays.
        if (activity.callType == 1) {
            activity.vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // The pattern starts with a wait: 1000 ms still, then a 100 ms buzz, three times over.
            // Repeat index 0 loops it from the start until the vibrator is cancelled.
            val pattern = longArrayOf(1000, 100, 1000, 100, 1000, 100)
            activity.vibrator!!.vibrate(pattern, 0)
        }
    }
}
