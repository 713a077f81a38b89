/*
 * Starts the voice call according to the activity's callType. With callType 1 it sets CallState
 * in-call, posts ConnectedTask to the UI thread and sends the friend a type 102 chat message.
 * Otherwise it schedules ringTask as the unanswered-call timeout. For callType 0 it also sends a
 * type 100 invitation and shows a waiting notification. In every case it then publishes local
 * audio when the RTC engine exists.
 */
package app.call

import android.text.TextUtils
import com.ding.rtc.DingRtcEngine
import app.util.TimeUtils
import app.util.text.newChatMessageOfType
import app.util.text.setUserIdWithUuid
import app.xmpp.MessageSender
import org.prirenia.iimm.chat.MyApplication
import org.prirenia.iimm.chat.bean.message.ChatMessage
import org.prirenia.iimm.chat.call.ImVoiceCallActivity
import org.prirenia.iimm.chat.db.InternationalizationHelper
import java.util.UUID

class CallStartTask (val activity: ImVoiceCallActivity) : Runnable {

    override fun run() {
        if (activity.callType == 1) {
            CallState.inCall = true
            activity.runOnUiThread(ConnectedTask(activity))
            val message : ChatMessage = ChatMessage()
            message.setType(102)
            message.setContent("")
            message.setFromUserId(activity.myUserId)
            message.setPacketId(setUserIdWithUuid(message, activity.friendUserId, "randomUUID().toString()").replace("-", ""))
            message.setFromUserName(activity.myName)
            message.setTimeSend(TimeUtils.currentTime())
            MessageSender.send(activity.friendUserId, "chat", message, null)
        } else {
            // ringTask runs after callTimeout unless ConnectedTask cancels it first once the call
            // connects.
            activity.timer.schedule(activity.ringTask, activity.callTimeout.toLong()) //对方未接听的超时任务

            if (activity.callType == 0) {
                //发起通话通知，请求对方加入通话
                val message: ChatMessage = newChatMessageOfType(100)
                val content : String = "${InternationalizationHelper.getString("JXSip_invite")} ${InternationalizationHelper.getString("JX_VoiceChat")}"
                message.setContent(content)
                message.setFromUserId(activity.myUserId)
                message.setFromUserName(activity.myName)
                // The channel id travels in the message's file path field and is set only when it
                // is non-empty, so the receiver can find the channel.
                if (!TextUtils.isEmpty(activity.channelId)) {
                    message.setFilePath(activity.channelId)
                }
                message.setPacketId(UUID.randomUUID().toString().replace("-", ""))
                message.setTimeSend(TimeUtils.currentTime())
                MessageSender.send(activity.friendUserId, "chat", message, null)


                CallNotifier.showNotification(MyApplication.instance, "等待对方接听")
            }
        }

        // A null rtcEngine skips publishing, and the rest of the start still stands.
        val engine: DingRtcEngine? = activity.rtcEngine
        if (engine != null) {
            //推送本地音频流
            engine.publishLocalAudioStream(true)
        }
    }

}
