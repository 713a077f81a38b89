/*
 * Runnable that calls runCallStep on the video call activity when run.
 */
package app.call

import org.prirenia.iimm.chat.call.ImVideoCallActivity

class VideoCallStepTask(val activity: ImVideoCallActivity) : Runnable {
    override fun run() {
        activity.runCallStep()
    }

}
