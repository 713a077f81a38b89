/*
 * Ends a group voice call from the hang-up button. It stops both timer tasks and stamps endTime.
 * It then posts a duration message if CallState says the call connected, or a cancel message if
 * not, and finally leaves the channel and closes the screen.
 */
package app.call

import android.view.View
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

/** Group voice call – hang-up button. */
internal class GroupHangupClickListener(private val activity: ImGroupVoiceCallActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.timerTask.cancel()
        activity.durationTask.cancel()
        activity.endTime = System.currentTimeMillis()
        if (CallState.inCall) {
            activity.postDurationMessage()
        } else {
            activity.postCancelMessage()
        }
        activity.rtcEngine?.leaveChannel()
        activity.finishActivity()
    }
}
