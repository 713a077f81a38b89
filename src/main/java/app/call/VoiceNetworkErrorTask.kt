/*
 * On a network failure, shows a toast and leaves the channel without closing the screen.
 */
package app.call

import app.util.ToastUtils
import org.prirenia.iimm.chat.call.ImVoiceCallActivity

internal class VoiceNetworkErrorTask(private val activity: ImVoiceCallActivity) : Runnable {
    override fun run() {
        ToastUtils.showShortToast("网络不可用")
        activity.rtcEngine?.leaveChannel()
    }
}
