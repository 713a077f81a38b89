/*
 * Shows the incoming-invite layout: the answer controls replace the calling controls, and the
 * timer is hidden behind the tip text. runOnUiThread starts the ringtone at once when it is
 * already on the UI thread.
 */
package app.call

import android.view.View
import org.prirenia.iimm.chat.MyApplication
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

/**
 * 切换到被邀请状态：更新界面、播放铃声并更新通知
 */
class GroupInviteRunnable(
    private val activity: ImGroupVoiceCallActivity
) : Runnable {

    override fun run() {
        activity.receiveLayout.visibility = View.VISIBLE
        activity.callLayout.visibility = View.GONE
        activity.tipText.visibility = View.VISIBLE
        activity.callingTimeText.visibility = View.GONE
        activity.tipText.text = "邀请你进行语音通话..."
        activity.runOnUiThread(
            GroupRingtoneTask(activity)
        )
        CallNotifier.showNotification(
            MyApplication.instance,
            "邀请你进行语音通话..."
        )
    }
}
