/*
 * Tells the user that joining the RTC channel failed, showing the engine's error code in a short
 * toast, then ends the call.
 */
package app.call

import app.util.ToastUtils
import org.prirenia.iimm.chat.call.ImVideoCallActivity

/** Video call: failed to join channel. */
internal class VideoJoinFailedTask(private val activity: ImVideoCallActivity, private val code: Int) : Runnable {
    override fun run() {
        ToastUtils.showShortToast("加入频道失败，错误码：$code")
        activity.finishCall()
    }
}
