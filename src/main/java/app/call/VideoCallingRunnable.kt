package app.call

import android.view.View
import org.prirenia.iimm.chat.call.ImVideoCallActivity

class VideoCallingRunnable(
    private val activity: ImVideoCallActivity
) : Runnable {

    override fun run() {
        // Outgoing state: receive controls and timer hidden, call controls and calling text shown.
        activity.receiveLayout.visibility = View.GONE
        activity.callLayout.visibility = View.VISIBLE
        activity.tipView.visibility = View.VISIBLE
        activity.callingTimeView.visibility = View.GONE
        activity.tipView.text = "正在呼叫中..."
    }
}
