/*
 * Handles the peer leaving the video channel: clears the active flag, clears the views on the UI
 * thread and leaves the channel. The end time is stamped and the call timer stopped only when
 * callId is the friend and a channel is set.
 */
package app.call

import android.text.TextUtils
import org.prirenia.iimm.chat.call.ImVideoCallActivity

/** Video call – user left channel task. */
internal class VideoLeaveTask(
    private val activity: ImVideoCallActivity,
    private val callId: String?,
) : Runnable {

    override fun run() {
        CallState.inCall = false
        activity.runOnUiThread(ClearViewsTask(activity))
        activity.rtcEngine?.leaveChannel()
        if (callId == activity.friendUid) {
            if (!TextUtils.isEmpty(activity.channel)) {
                activity.callEndTime = System.currentTimeMillis()
                activity.callTimerTask.cancel()
            }
        }
    }
}
