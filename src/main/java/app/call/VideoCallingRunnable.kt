/*
 * Puts the video call screen into the outgoing state: the calling controls replace the answer
 * controls, the tip text shows a calling message, and the timer is hidden.
 */
package app.call

import android.view.View
import org.prirenia.iimm.chat.call.ImVideoCallActivity

class VideoCallingRunnable(
    private val activity: ImVideoCallActivity
) : Runnable {

    override fun run() {
        activity.linReceive.visibility = View.GONE
        activity.linCall.visibility = View.VISIBLE
        activity.tvTip.visibility = View.VISIBLE
        activity.tvCallingTime.visibility = View.GONE
        activity.tvTip.text = "正在呼叫中..."
    }
}
