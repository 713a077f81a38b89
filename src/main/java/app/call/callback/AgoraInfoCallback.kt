/*
 * Handles the server reply carrying AgoraInfo for a call started from MainActivity. A network
 * error shows its message as a toast, or the exception text when there is none. A reply without
 * data shows resultMsg instead. With data and mode 0, it picks channel for callType 0 or
 * groupChannel otherwise. It then launches ImGroupVoiceCallActivity with the ids, names, channel,
 * appId and ownToken as extras; other modes do nothing.
 */
package app.call.callback

import android.content.Intent
import android.widget.Toast
import app.net.callback.JsonCallback
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult
import okhttp3.Call
import org.prirenia.iimm.chat.bean.AgoraInfo
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity
import org.prirenia.iimm.chat.ui.MainActivity

open class AgoraInfoCallback(val activity: MainActivity, clazz: Class<AgoraInfo>, val callType: Int, val channel: String,
                             val groupChannel: String, val mode: Int, val fromUserId: String, val toUserId: String,
                             val userName: String, val friendName: String) : JsonCallback<AgoraInfo>(clazz) {
    override fun onError(call: Call, e: Exception) {
        Toast.makeText(activity.context, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
    }
    override fun onResponse(result: ObjectResult<AgoraInfo>) {
        if (result.data != null) {
            val data = result.data
            val channelName = if (callType == 0) channel else groupChannel
            if (mode == 0) {
                val appid: String = data.appId
                val token: String = data.ownToken
                val intent = Intent(activity.context, ImGroupVoiceCallActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when activity.context is not
                // an Activity context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("myUid", fromUserId)
                intent.putExtra("friendUid", toUserId)
                intent.putExtra("myName", userName)
                intent.putExtra("friendName", friendName)
                intent.putExtra("channel", channelName)
                intent.putExtra("appid", appid)
                intent.putExtra("token", token)
                // callType is passed on as callOrReceive, the same value that chose the channel
                // above.
                intent.putExtra("callOrReceive", callType)
                intent.putExtra("roomId", "")
                activity.context.startActivity(intent)
            }
        } else {
            Toast.makeText(activity.context, result.resultMsg, Toast.LENGTH_SHORT).show()
        }
    }
}
