/*
 * Moves a video call into the connected state and is posted from both VideoCallStartTask and
 * VideoInviteTask.
 */
package app.call

import android.view.View
import org.prirenia.iimm.chat.call.ImVideoCallActivity

/** Video call – connected task: stop the ringtone, start timers, update the UI. */
internal class VideoConnectedUiTask(private val activity: ImVideoCallActivity) : Runnable {
    override fun run() {
        // callTimerTask runs now and then every 1000 ms, and callStartTime is taken right after
        // scheduling.
        activity.timer.schedule(activity.callTimerTask, 0, 1000)
        activity.callStartTime = System.currentTimeMillis()

        activity.runOnUiThread(VideoStopRingRunnable(activity))

        activity.tvCallingTime.visibility = View.VISIBLE
        activity.linCall.visibility = View.VISIBLE
        activity.linReceive.visibility = View.GONE
        activity.tvTip.visibility = View.GONE
        activity.connectState = 1
        // Cancelling noAnswerTask stops the no-answer timeout armed in VideoInviteTask from firing
        // once the call has connected.
        activity.noAnswerTask.cancel()
        activity.smallVideoViewContainer.visibility = View.VISIBLE
    }
}
