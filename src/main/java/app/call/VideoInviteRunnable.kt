package app.call

import android.view.View
import org.prirenia.iimm.chat.MyApplication
import org.prirenia.iimm.chat.call.ImVideoCallActivity

class VideoInviteRunnable(
    private val activity: ImVideoCallActivity
) : Runnable {

    override fun run() {
        // Incoming state: answer controls and tip shown, caller controls and timer hidden.
        activity.receiveLayout.visibility = View.VISIBLE
        activity.callLayout.visibility = View.GONE
        activity.tipView.visibility = View.VISIBLE
        activity.callingTimeView.visibility = View.GONE
        activity.tipView.text = "邀请你进行视频通话..."
        activity.runOnUiThread(
            VideoRingtoneRunnable(activity)
        )
        // The notification keeps the invite visible outside this screen.
        CallNotifier.showNotification(
            MyApplication.instance,
            "邀请你进行语音通话..."
        )
    }
}
