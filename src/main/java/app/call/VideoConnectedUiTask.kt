package app.call

import android.view.View
import org.prirenia.iimm.chat.call.ImVideoCallActivity

/** Video call – connected task: stop the ringtone, start timers, update the UI. */
internal class VideoConnectedUiTask(private val activity: ImVideoCallActivity) : Runnable {
    override fun run() {
        // java.util.Timer throws IllegalStateException if durationTask was already scheduled or
        // cancelled. The first tick runs at once, then one each second.
        activity.timer.schedule(activity.durationTask, 0, 1000)
        activity.startTime = System.currentTimeMillis()

        activity.runOnUiThread(VideoStopRingRunnable(activity))

        activity.callingTimeView.visibility = View.GONE
        activity.callLayout.visibility = View.VISIBLE
        activity.receiveLayout.visibility = View.GONE
        activity.tipView.visibility = View.VISIBLE
        // Connected, so the no-answer timeout must not fire.
        activity.timeoutTask.cancel()
        activity.smallPreview.visibility = View.VISIBLE
    }
}
