/*
 * Puts the voice call screen into the outgoing state, showing the calling controls and tip with
 * the timer hidden. It then starts the ringtone through RingtoneTask on the UI thread.
 */
package app.call

import android.view.View
import org.prirenia.iimm.chat.call.ImVoiceCallActivity

class VoiceCallingRunnable(
    private val activity: ImVoiceCallActivity
) : Runnable {

    override fun run() {
        activity.receiveLayout.visibility = View.GONE
        activity.callLayout.visibility = View.VISIBLE
        activity.tipView.visibility = View.VISIBLE
        activity.callingTimeView.visibility = View.GONE
        activity.tipView.text = "正在呼叫中..."
        activity.runOnUiThread(
            RingtoneTask(activity)
        )
    }
}
