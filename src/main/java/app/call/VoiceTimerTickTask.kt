/*
 * Advances the voice call's elapsed-seconds count once per tick, writing the formatted time to the
 * call screen and the optional floating view.
 */
package app.call

import org.prirenia.iimm.chat.MyApplication
import org.prirenia.iimm.chat.call.ImVoiceCallActivity

/** Voice call – timer tick task (updates display each second). */
internal class VoiceTimerTickTask(private val activity: ImVoiceCallActivity) : Runnable {
    override fun run() {
        val duration = activity.elapsedSeconds
        // Update notification every 5 seconds
        if (duration % 5 == 0) {
            CallNotifier.showNotification(MyApplication.instance, activity.formatDuration(duration.toLong() * 1000))
        }
        // The current count is shown before the increment, so the first tick shows zero. At 10,
        // the notification and text both get formatDuration(10000), and the count becomes 11.
        val timeText = activity.formatDuration(activity.elapsedSeconds.toLong() * 1000)
        activity.callingTimeView.text = timeText
        activity.floatTimeView?.text = timeText
        activity.elapsedSeconds++
    }
}
