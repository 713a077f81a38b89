/*
 * Switches the caller (callType 0) to the connected state. The answering side is switched in
 * GroupCallAnswerRunnable instead, so other types do nothing here.
 */
package app.call

import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

/**
 * 主叫方在对方接通后切换到通话状态
 */
class GroupCallConnectRunnable(
    private val activity: ImGroupVoiceCallActivity
) : Runnable {

    override fun run() {
        if (activity.callType == 0) {
            CallState.inCall = true
            activity.runOnUiThread(
                GroupCallConnectedTask(activity)
            )
        }
    }
}
