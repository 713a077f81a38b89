/*
 * Runs once the group voice channel is joined and branches on callType. The answering side (1)
 * marks the call live, switches the screen on the UI thread and sends a type-102 message with
 * empty content to the group channel. Other values arm the no-answer timeout, and 0 also shows a
 * waiting notification. Local audio is published in every branch.
 */
package app.call

import app.xmpp.MessageSender
import app.util.TimeUtils
import app.util.text.setUserIdWithUuid
import org.prirenia.iimm.chat.MyApplication
import org.prirenia.iimm.chat.bean.message.ChatMessage
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity
import kotlin.text.Regex

class GroupCallAnswerRunnable(
    private val activity: ImGroupVoiceCallActivity
) : Runnable {

    override fun run() {
        if (activity.callType == 1) {
            // Set before anything else so that GroupNoAnswerRunnable's inCall check sees the call
            // as live.
            CallState.inCall = true
            activity.runOnUiThread(
                GroupCallConnectedTask(activity)
            )

            val chatMessage = ChatMessage()
            chatMessage.setType(102)
            chatMessage.setContent("")
            chatMessage.setFromUserId(activity.myUid)
            val packetId = setUserIdWithUuid(
                chatMessage,
                activity.friendUid,
                "randomUUID().toString()"
            )
            // Every hyphen is removed from the generated id, e.g. "ab-cd-ef" becomes "abcdef".
            chatMessage.setPacketId(
                Regex("-").replace(packetId, "")
            )
            chatMessage.setFromUserName(activity.myName)
            chatMessage.setTimeSend(TimeUtils.currentTime())
            MessageSender.send(
                activity.channel, "groupchat",
                chatMessage, null
            )
        } else {
            activity.timer.schedule(
                activity.timerTask,
                activity.timeoutMs.toLong()
            )
            if (activity.callType == 0) {
                CallNotifier.showNotification(
                    MyApplication.instance,
                    "等待对方接听"
                )
            }
        }

        activity.rtcEngine?.publishLocalAudioStream(true)
    }
}
