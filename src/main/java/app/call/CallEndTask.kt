/*
 * Clears the shared CallState in-call flag before asking the activity to finish the call.
 */
package app.call

import org.prirenia.iimm.chat.call.ImVoiceCallActivity

class CallEndTask(val activity: ImVoiceCallActivity) : Runnable {
    override fun run() {
        CallState.inCall = false
        activity.finishCall()
    }
}
