package app.call

import app.util.ToastUtils
import org.prirenia.iimm.chat.call.ImVideoCallActivity

class VideoNoAnswerRunnable(
    private val activity: ImVideoCallActivity
) : Runnable {

    override fun run() {
        // Acts only if nobody answered before the timeout fired.
        if (!CallState.inCall) {
            activity.rtcEngine?.leaveChannel()
            ToastUtils.showShortToast("无人应答")
        }
    }
}
