package app.call

import android.view.View
import org.prirenia.iimm.chat.MyApplication
import org.prirenia.iimm.chat.call.ImVoiceCallActivity

/**
 * Voice call – invite show task (for the callee when an invite is received).
 */
internal class VoiceInviteShowTask(private val activity: ImVoiceCallActivity) : Runnable {
    override fun run() {
        // Show the reply panel/reject (receiveLayout), hide the in-call layout (callLayout)
        activity.receiveLayout.visibility = View.VISIBLE
        activity.callLayout.visibility = View.GONE

        activity.tipView.visibility = View.VISIBLE
        activity.callingTimeView.visibility = View.GONE
        activity.tipView.text = "邀请你进行语音通话..."
        // runOnUiThread runs the ringtone task at once on the UI thread. From any other thread it
        // posts it.
        activity.runOnUiThread(RingtoneTask(activity))

        // The same text goes into a notification so the invite is visible outside the activity.
        CallNotifier.showNotification(MyApplication.instance, "邀请你进行语音通话...")

    }
}
