/*
 * Timeout action for an unanswered group call. It leaves the channel and reports no answer only
 * while inCall is still false, so a call answered before the timer fires is kept.
 */
package app.call

import app.util.ToastUtils
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

class GroupNoAnswerRunnable(
    private val activity: ImGroupVoiceCallActivity
) : Runnable {

    override fun run() {
        if (!CallState.inCall) {
            activity.rtcEngine?.leaveChannel()
            ToastUtils.showShortToast("无人应答")
        }
    }
}
