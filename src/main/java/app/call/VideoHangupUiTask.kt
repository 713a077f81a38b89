package app.call

import org.prirenia.iimm.chat.call.ImVideoCallActivity

/** Video call – hangup task: tear down the call. */
internal class VideoHangupUiTask(private val activity: ImVideoCallActivity) : Runnable {
    override fun run() {
        // Cleared before teardown so tasks checking inCall treat the call as ended.
        CallState.inCall = false
        activity.finishCall()
    }
}
