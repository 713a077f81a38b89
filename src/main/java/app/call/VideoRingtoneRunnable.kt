/*
 * Starts the looping video ringtone and keeps the player on the activity so VideoStopRingRunnable
 * can stop it. Only the receiving side also gets vibration.
 */
package app.call

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator
import org.prirenia.iimm.chat.R
import org.prirenia.iimm.chat.call.ImVideoCallActivity

/**
 * 循环播放来电铃声，被叫时同时振动
 */
class VideoRingtoneRunnable(
    private val activity: ImVideoCallActivity
) : Runnable {

    override fun run() {
        val mediaPlayer = MediaPlayer.create(activity, R.raw.video_ring)
        activity.mediaPlayer = mediaPlayer
        mediaPlayer.isLooping = true
        mediaPlayer.start()

        if (activity.callOrReceive == 1) {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            activity.vibrator = vibrator
            // With repeat index 0 the pattern loops until cancel: wait 1000 ms, vibrate 100 ms,
            // wait 1000 ms, and so on.
            val pattern = longArrayOf(1000, 100, 1000, 100, 1000, 100)
            vibrator.vibrate(pattern, 0)
        }
    }
}
