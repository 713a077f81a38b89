/*
 * Ends a group call screen, clearing the shared inCall flag first so later checks see no live
 * call.
 */
package app.call

import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

class GroupCallResetRunnable(
    private val activity: ImGroupVoiceCallActivity
) : Runnable {

    override fun run() {
        CallState.inCall = false
        activity.finishActivity()
    }
}
