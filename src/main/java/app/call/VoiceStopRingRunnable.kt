/*
 * Stops the player only when it is playing and cancels any stored vibrator. An
 * IllegalStateException from a released player is caught and logged, so it does not end the app.
 */
package app.call

import org.prirenia.iimm.chat.call.ImVoiceCallActivity

/**
 * 停止语音通话铃声与振动
 */
class VoiceStopRingRunnable(
    private val activity: ImVoiceCallActivity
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
