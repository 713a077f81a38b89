/*
 * On a network failure, shows a short toast and leaves the RTC channel without finishing the
 * activity.
 */
package app.call

import app.util.ToastUtils
import org.prirenia.iimm.chat.call.ImVideoCallActivity

/** Video call: network error. */
internal class VideoNetworkErrorTask(private val activity: ImVideoCallActivity) : Runnable {
    override fun run() {
        ToastUtils.showShortToast("网络不可用")
        activity.rtcEngine?.leaveChannel()
    }
}
