/*
 * No-answer action for a video call. While no call is live, it posts a CallEndEvent on the
 * EventBus with the friend's id and a localized canceled-video-chat text, leaves the channel and
 * shows a no-answer toast.
 */
package app.call

import app.util.ToastUtils
import de.greenrobot.event.EventBus
import org.prirenia.iimm.chat.db.InternationalizationHelper
import org.prirenia.iimm.chat.call.ImVideoCallActivity

class VideoNoAnswerRunnable(
    private val activity: ImVideoCallActivity
) : Runnable {

    override fun run() {
        if (!CallState.inCall) {
            // the callee's screen ends on this record, and both chats keep it
            val content = InternationalizationHelper.getString("JXSip_Canceled") + " " + InternationalizationHelper.getString("JX_VideoChat")
            EventBus.getDefault().post(CallEndEvent(113, activity.friendUid, content, 0))
            activity.rtcEngine?.leaveChannel()
            ToastUtils.showShortToast("无人应答")
        }
    }
}
