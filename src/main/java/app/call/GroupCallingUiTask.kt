package app.call

import android.view.View
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

/** Group voice call – calling (inviting) UI task. */
internal class GroupCallingUiTask(private val activity: ImGroupVoiceCallActivity) : Runnable {
    override fun run() {
        // Switch to the outgoing-call UI (hide receiveLayout, show callLayout)
        activity.receiveLayout.visibility = View.GONE
        activity.callLayout.visibility = View.VISIBLE
        activity.tipText.visibility = View.VISIBLE
        activity.callingTimeText.visibility = View.GONE
        activity.tipText.text = "正在呼叫中..."
        // Ringing starts with the calling UI. GroupStopRingTask stops it once the call connects.
        activity.runOnUiThread(GroupRingtoneTask(activity))
    }
}
