/*
 * Empties the video activity's large video container, removing every view placed there.
 */
package app.call

import org.prirenia.iimm.chat.call.ImVideoCallActivity

class ClearViewsTask(val activity: ImVideoCallActivity) : Runnable {
    override fun run() {
        activity.bigVideoViewContainer.removeAllViews()
    }
}
