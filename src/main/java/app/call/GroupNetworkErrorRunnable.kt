/*
 * On network loss, warns the user and leaves the voice channel; the screen itself stays open here.
 */
package app.call

import app.util.ToastUtils
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

class GroupNetworkErrorRunnable(
    private val activity: ImGroupVoiceCallActivity
) : Runnable {

    override fun run() {
        ToastUtils.showShortToast("网络不可用")
        activity.rtcEngine?.leaveChannel()
    }
}
