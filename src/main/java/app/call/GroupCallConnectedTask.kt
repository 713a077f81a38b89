/*
 * Switches the group voice call screen to connected: it starts the per-second duration task,
 * stamps startTime, stops the ringing and swaps the incoming panel for the in-call panel with its
 * elapsed-time text.
 */
package app.call

import android.view.View
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

/**
 * Group voice call – connected task.
 */
internal class GroupCallConnectedTask(private val activity: ImGroupVoiceCallActivity) : Runnable {
    override fun run() {
        try {
            // Runs durationTask now and then every 1000 ms; an exception from scheduling is
            // dropped, so the screen still switches.
            activity.timer.schedule(activity.durationTask, 0, 1000)
        } catch (e: Exception) {
        }

        activity.startTime = System.currentTimeMillis()
        activity.runOnUiThread(GroupStopRingTask(activity))

        activity.receiveLayout.visibility = View.GONE
        activity.callLayout.visibility = View.VISIBLE
        activity.tipText.visibility = View.GONE
        activity.callingTimeText.visibility = View.VISIBLE
        activity.timerTask.cancel()

        activity.floatView.visibility = View.VISIBLE
    }
}
