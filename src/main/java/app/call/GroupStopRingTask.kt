/*
 * Silences a group call's ringing by stopping the media player if it is playing and cancelling the
 * vibrator; either may be null. Any exception is printed and swallowed, so callers never see it.
 */
package app.call

import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

/**
 * Group voice call – stop ringtone / vibration.
 */
internal class GroupStopRingTask(private val activity: ImGroupVoiceCallActivity) : Runnable {

    override fun run() {
        try {
            if (activity.mediaPlayer != null) {
                if (activity.mediaPlayer!!.isPlaying)
                    activity.mediaPlayer!!.stop()
            }

            if (activity.vibrator != null) {
                activity.vibrator!!.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }
}
