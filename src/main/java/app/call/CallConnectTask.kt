/*
 * Marks CallState as in a call and posts ConnectedTask to the UI thread, but only when callType is
 * 0.
 */
package app.call

import org.prirenia.iimm.chat.call.ImVoiceCallActivity

class CallConnectTask(val activity: ImVoiceCallActivity) : Runnable {
    override fun run() {
        if (activity.callType == 0) {
            CallState.inCall = true
            activity.runOnUiThread(ConnectedTask(activity))
        }
    }
}
