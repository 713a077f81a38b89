/*
 * Handles the server reply that supplies call credentials and, for a voice call, opens the group
 * voice call screen with the values captured at construction. CallInviteHandler builds it with the
 * caller, friend, names, channel and file token, then hands it to a POST request. onResponse picks
 * the channel and launches the screen plus a notification, while onError only shows a toast.
 */
package app.call;

import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import okhttp3.Call;

import app.net.callback.JsonCallback;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AgoraInfo;
import org.prirenia.iimm.chat.call.ImGroupVoiceCallActivity;

public class AgoraInfoCallback extends JsonCallback<AgoraInfo> {
    public final CallInviteHandler handler;
    /**
     * With mode 0 the channel comes from the server reply; any other mode keeps the channel given
     * here.
     */
    public final int mode;
    public final String channel;
    public final int callType;
    public final String userId;
    public final String friendId;
    public final String myName;
    public final String friendName;
    public final String filePath;

    public AgoraInfoCallback(CallInviteHandler handler, Class cls, int mode,
                             String channel, int callType, String userId,
                             String friendId, String mSelfName, String mFriendName,
                             String fileToken) {
        super(cls);
        this.handler = handler;
        this.mode = mode;
        this.channel = channel;
        this.callType = callType;
        this.userId = userId;
        this.friendId = friendId;
        this.myName = mSelfName;
        this.friendName = mFriendName;
        this.filePath = fileToken;
    }

    @Override
    public void onResponse(ObjectResult<AgoraInfo> result) {
        // A reply without data shows the server's message and launches nothing.
        if(result.getData() == null){
            Toast.makeText(handler.context,result.getResultMsg(),
                    Toast.LENGTH_SHORT).show();
        }else{
            AgoraInfo info = result.getData();

            String channel = this.channel;
            if(mode == 0){
                channel = info.getChannel();
            }

            // Only callType 0 starts a screen; any other value leaves the reply unused.
            if(callType == 0){
                ImGroupVoiceCallActivity.startCall(handler.context,
                        userId,
                        friendId,
                        myName,
                        friendName,
                        channel,
                        info.getAppId(),
                        info.getOwnToken(),
                        mode,
                        filePath);
                CallNotifier.showNotification(MyApplication.instance,
                        handler.context.getString(R.string.call_notify_voice));

            }
        }
    }

    /**
     * Request failures show the error message and start no call screen.
     */
    @Override
    public void onError(Call call, Exception e) {
        // String.valueOf turns a null exception message into the text "null" instead of passing
        // null to the toast.
        Toast.makeText(handler.context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
    }
}
