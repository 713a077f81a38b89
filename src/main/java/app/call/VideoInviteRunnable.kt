/*
 * Puts the video call screen into the incoming state, showing the answer controls and invite tip
 * with the timer hidden. It then starts the ringtone through VideoRingtoneRunnable and posts a
 * notification.
 */
package app.call

import android.view.View
import org.prirenia.iimm.chat.MyApplication
import org.prirenia.iimm.chat.call.ImVideoCallActivity

class VideoInviteRunnable(
    private val activity: ImVideoCallActivity
) : Runnable {

    override fun run() {
        activity.linReceive.visibility = View.VISIBLE
        activity.linCall.visibility = View.GONE
        activity.tvTip.visibility = View.VISIBLE
        activity.tvCallingTime.visibility = View.GONE
        activity.tvTip.text = "邀请你进行视频通话..."
        activity.runOnUiThread(
            VideoRingtoneRunnable(activity)
        )
        CallNotifier.showNotification(
            MyApplication.instance,
            "邀请你进行语音通话..."
        )
    }
}
