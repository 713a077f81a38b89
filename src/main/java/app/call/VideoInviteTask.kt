/*
 * Starts the signalling side of a video call based on callOrReceive. A value of 1 marks the call
 * active, shows the connected screen and sends the friend a type-112 chat message. Any other value
 * arms the no-answer timeout, and 0 also sends a type-110 invite that carries the channel and
 * raises a waiting notification. Every path then publishes local audio and video.
 */
package app.call

import android.text.TextUtils
import app.util.text.newChatMessageOfType
import app.util.text.setUserIdWithUuid
import app.util.TimeUtils
import app.xmpp.MessageSender
import org.prirenia.iimm.chat.MyApplication
import org.prirenia.iimm.chat.bean.message.ChatMessage
import org.prirenia.iimm.chat.call.ImVideoCallActivity
import org.prirenia.iimm.chat.db.InternationalizationHelper
import java.util.UUID

/** Video call – send CallVideo invite task. */
internal class VideoInviteTask(private val activity: ImVideoCallActivity) : Runnable {
    override fun run() {
        if (activity.callOrReceive == 1) {
            CallState.inCall = true
            activity.runOnUiThread(VideoConnectedUiTask(activity))
            val message = ChatMessage()
            message.type = 112
            message.content = ""
            message.fromUserId = activity.myUid
            val uuid = setUserIdWithUuid(message, activity.friendUid, "randomUUID().toString()")
            // packetId is the id returned by setUserIdWithUuid with its dashes removed.
            message.packetId = uuid.replace("-", "")
            message.fromUserName = activity.myName
            message.timeSend = TimeUtils.currentTime()
            MessageSender.send(activity.friendUid, "chat", message, null)
        } else {
            // noAnswerTask fires once after noAnswerDelay milliseconds unless VideoConnectedUiTask
            // cancels it first; values other than 0 and 1 reach only this step before publishing.
            activity.timer.schedule(activity.noAnswerTask, activity.noAnswerDelay.toLong())
            if (activity.callOrReceive == 0) {
                val mChatMessage = newChatMessageOfType(110)
                mChatMessage.content = InternationalizationHelper.getString("JXSip_invite") + " " + InternationalizationHelper.getString("JX_VideoChat")
                mChatMessage.fromUserId = activity.myUid
                mChatMessage.fromUserName = activity.myName
                // filePath carries the channel name only when one is set; a null or empty channel
                // leaves it as it was.
                if (!TextUtils.isEmpty(activity.channel)) {
                    mChatMessage.filePath = activity.channel
                }
                // A 36-character UUID with four dashes becomes a 32-character hex packet id.
                mChatMessage.packetId = UUID.randomUUID().toString().replace("-", "")
                mChatMessage.timeSend = TimeUtils.currentTime()
                MessageSender.send(activity.friendUid, "chat", mChatMessage, null)
                CallNotifier.showNotification(MyApplication.instance, "等待对方接听")
            }
        }
        activity.rtcEngine?.publishLocalAudioStream(true)
        activity.rtcEngine?.publishLocalVideoStream(true)
    }
}
