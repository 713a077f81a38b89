/*
 * When callOrReceive is 0, marks the call as active and posts the connected-screen update to the
 * UI thread; any other value does nothing.
 */
package app.call

import org.prirenia.iimm.chat.call.ImVideoCallActivity

/**
 * Video call – start call task.
 */
internal class VideoCallStartTask(private val activity: ImVideoCallActivity) : Runnable {
    override fun run() {
        if (activity.callOrReceive == 0) {
            CallState.inCall = true
            activity.runOnUiThread(VideoConnectedUiTask(activity))
        }
    }
}
