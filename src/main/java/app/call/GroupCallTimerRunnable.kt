/*
 * Advances the group call clock by one second per run and refreshes both the on-screen time label
 * and the floating one, which may be null.
 */
package app.call

import org.prirenia.iimm.chat.MyApplication
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

class GroupCallTimerRunnable(
    private val activity: ImGroupVoiceCallActivity
) : Runnable {

    override fun run() {
        val callSeconds = activity.callSeconds
        // Every fifth second, e.g. 0, 5 or 10, the notification is refreshed too. It shows the
        // count from before this run's increment.
        if (callSeconds % 5 == 0) {
            CallNotifier.showNotification(
                MyApplication.instance,
                activity.formatTime(callSeconds * 1000L)
            )
        }

        val timeText = activity.formatTime(activity.callSeconds * 1000L)
        activity.callingTimeText.text = timeText
        activity.floatTimeText?.text = timeText
        activity.callSeconds = activity.callSeconds + 1
    }
}
