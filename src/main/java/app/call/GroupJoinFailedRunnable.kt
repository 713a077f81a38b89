/*
 * Tells the user that joining the channel failed, adding the error code as given, then closes the
 * group call screen.
 */
package app.call

import app.util.ToastUtils
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

class GroupJoinFailedRunnable(
    private val activity: ImGroupVoiceCallActivity,
    private val errorCode: Int
) : Runnable {

    override fun run() {
        val message = "加入频道失败，错误码：$errorCode"
        ToastUtils.showShortToast(message)
        activity.finishActivity()
    }
}
