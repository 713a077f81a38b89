/*
 * Switches the voice call screen to its connected state. It runs timeTask every 1000, records
 * startTime and swaps the incoming layout for the in-call one. It cancels ringTask so the timeout
 * set in CallStartTask cannot fire.
 */
package app.call

import android.view.View
import org.prirenia.iimm.chat.call.ImVoiceCallActivity

class ConnectedTask(val activity: ImVoiceCallActivity) : Runnable {
    override fun run() {

        // If scheduling throws, the exception is dropped so the layout still switches.
        try {
            activity.timer.schedule(activity.timeTask, 0L, 1000L)
        } catch (e: Exception) {
        }

        activity.startTime = System.currentTimeMillis()
        activity.runOnUiThread(VoiceStopRingRunnable(activity))
        activity.receiveLayout.visibility = View.GONE
        activity.callLayout.visibility = View.VISIBLE
        activity.tipView.visibility = View.GONE
        activity.callingTimeView.visibility = View.VISIBLE
        activity.ringTask.cancel()

        // 通话接通后显示全局悬浮按钮
        activity.floatButton.visibility = View.VISIBLE

    }
}
