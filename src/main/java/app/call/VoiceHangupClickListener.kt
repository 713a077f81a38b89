/*
 * Hang-up handler for a voice call. It stops the ring and time tasks and records the end time. It
 * then sends a cancel notice if a call was live, or a reject notice otherwise, leaves the channel
 * and finishes.
 */
package app.call

import android.view.View
import org.prirenia.iimm.chat.call.ImVoiceCallActivity

class VoiceHangupClickListener(
    private val activity: ImVoiceCallActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.ringTask.cancel()
        activity.timeTask.cancel()
        activity.endTime = System.currentTimeMillis()

        if (CallState.inCall) {
            activity.notifyCallCanceled()
        } else {
            activity.notifyCallRejected()
        }

        activity.rtcEngine?.leaveChannel()
        activity.finishCall()
    }
}
