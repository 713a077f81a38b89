/*
 * Handles a voice call peer leaving: clears the active flag and leaves the channel. The end time
 * is stamped and the timer stopped only when callId is the friend and channelId is not empty.
 */
package app.call

import android.text.TextUtils
import org.prirenia.iimm.chat.call.ImVoiceCallActivity

internal class VoiceHangupTask(private val activity: ImVoiceCallActivity, private val callId: String?) :
        Runnable {
    override fun run() {
        CallState.inCall = false
        activity.rtcEngine?.leaveChannel()
        if (callId == activity.friendUserId) {
            if (!TextUtils.isEmpty(activity.channelId)) {
                activity.endTime = System.currentTimeMillis()
                activity.timeTask.cancel()
            }
        }
    }
}
