/*
 * Silences the video ringtone and vibration. isPlaying and stop can throw IllegalStateException on
 * a released player, which the catch logs so the app does not crash.
 */
package app.call

import org.prirenia.iimm.chat.call.ImVideoCallActivity

class VideoStopRingRunnable(
    private val activity: ImVideoCallActivity
) : Runnable {

    override fun run() {
        try {
            val player = activity.mediaPlayer
            if (player != null && player.isPlaying) {
                player.stop()
            }
            activity.vibrator?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
