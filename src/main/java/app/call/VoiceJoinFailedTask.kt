/*
 * Shows a short toast with the engine's error code when joining the voice channel fails, then ends
 * the call.
 */
package app.call

import app.util.ToastUtils
import org.prirenia.iimm.chat.call.ImVoiceCallActivity

/**
 * Voice call – join channel failed task.
 */
internal class VoiceJoinFailedTask(private val activity: ImVoiceCallActivity, private val code: Int) : Runnable {
    override fun run() {
        ToastUtils.showShortToast("加入频道失败，错误码：$code")
        activity.finishCall()
    }
}
