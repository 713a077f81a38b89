/*
 * Handles the server reply that carries call channel details for a group call and, when asked,
 * opens the group voice call screen with them. onResponse picks the channel, then builds an Intent
 * whose extras carry both users, the channel, app id, own token, call direction and room id. A
 * reply with no data, or a failed request, only shows a toast.
 */
package app.call

import android.content.Intent
import android.widget.Toast
import app.net.callback.JsonCallback
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult
import okhttp3.Call
import org.prirenia.iimm.chat.bean.AgoraInfo
import org.prirenia.iimm.chat.call.GroupSelectActivity
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity

/**
 * 群组通话频道信息请求回调，成功时启动群组语音通话页面
 */
class GroupCallAgoraCallback(
    private val activity: GroupSelectActivity,
    clazz: Class<AgoraInfo>,
    private val callType: Int,
    private val fallbackChannel: String,
    private val shouldLaunch: Int,
    private val fromUserId: String,
    private val toUserId: String,
    private val userName: String,
    private val friendName: String
) : JsonCallback<AgoraInfo>(clazz) {

    override fun onResponse(result: ObjectResult<AgoraInfo>) {
        val agoraInfo = result.data
        if (agoraInfo != null) {
            // A callType of 0 takes the channel from the reply. Any other value keeps the channel
            // passed to the constructor, so the reply's channel is not used.
            val channel = if (callType == 0) {
                agoraInfo.getChannel()
            } else {
                fallbackChannel
            }
            // Only 0 opens the screen; any other value takes the reply and shows nothing.
            if (shouldLaunch == 0) {
                val launchAppId = agoraInfo.getAppId()
                val launchToken = agoraInfo.getOwnToken()
                val context = activity.context
                val roomId = activity.roomId
                val intent = Intent(context, ImGroupVoiceCallActivity::class.java)
                // NEW_TASK lets the start succeed even when the context is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("myUid", fromUserId)
                intent.putExtra("friendUid", toUserId)
                intent.putExtra("myName", userName)
                intent.putExtra("friendName", friendName)
                intent.putExtra("channel", channel)
                intent.putExtra("appid", launchAppId)
                intent.putExtra("token", launchToken)
                intent.putExtra("callOrReceive", callType)
                intent.putExtra("roomId", roomId)
                context.startActivity(intent)
            }
        } else {
            // A reply without data shows the server's resultMsg as the message.
            Toast.makeText(activity.context, result.resultMsg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Failures are shown to the user as a short message.
     */
    override fun onError(call: Call, e: Exception) {
        // 提示错误
        Toast.makeText(activity.context, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
    }
}
