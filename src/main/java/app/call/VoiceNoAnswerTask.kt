package app.call

import app.util.ToastUtils
import org.prirenia.iimm.chat.call.ImVoiceCallActivity

/** Voice call – no answer: leave the channel. */
internal class VoiceNoAnswerTask(private val activity: ImVoiceCallActivity) : Runnable {
    override fun run() {
        // Skipped if the call connected in the meantime, so a late timeout never drops an answered
        // call.
        if (!CallState.inCall) {
            // the callee's screen ends on this record, and both chats keep it
            activity.notifyCallRejected()
            activity.rtcEngine?.leaveChannel()
            ToastUtils.showShortToast("无人应答")
        }
    }
}
