/*
 * Turns incoming call events from the EventBus into call screens by first fetching call
 * credentials from the configured agoraInfoUrl. Each path builds a POST form with the access token
 * and user id, adds a channel when joining an existing call, and hands the reply to a callback
 * that opens the voice, video or group voice screen and posts a notification. Both event handlers
 * run on the main thread and skip joining while CallState.inCall is true. The context given to the
 * constructor is shared by every request and is also read by AgoraInfoCallback through this
 * object.
 */
package app.call;

import android.content.Context;
import android.widget.Toast;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.text.TextHelper;
import app.ui.base.AppSession;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.AgoraInfo;
import org.prirenia.iimm.chat.call.ImVideoCallActivity;
import org.prirenia.iimm.chat.call.ImVoiceCallActivity;

public class CallInviteHandler {
    public static CallInviteHandler instance;

    public Context context;
    public AppSession appService;


    /**
     * Registers with the default EventBus at construction, so each new instance starts receiving
     * MessageEntry and MessageHolder events at once.
     */
    public CallInviteHandler(Context context,AppSession appService){
        this.context = context;
        this.appService = appService;
        EventBus.getDefault().register(this);
    }

    /**
     * type 0 opens the voice call screen and any other value the video call screen; mode 1 joins
     * the channel named by subId, while mode 0 sends no channel and uses the one the server
     * returns.
     */
    public void requestAgoraAndStart(final int type,
                                     final String selfId,
                                     final String friendId,
                                     final String selfName,
                                     final String friendName,
                                     final int mode,
                                     final String subId){
        Map<String, String> map = new HashMap<>();
        map.put("access_token", appService.selfStatus.accessToken);
        map.put("userId", selfId);
        // Only a join (mode 1) names a channel in the request; otherwise the server chooses one.
        if(mode == 1) {
            map.put("channel", subId);
        }
        PostRequest.PostCallExecutor request = TextHelper.configureAndBuild(new PostRequest(),
                appService.getConfig().agoraInfoUrl, map);
        JsonCallback<AgoraInfo> callback = new JsonCallback<AgoraInfo>(AgoraInfo.class) {
            @Override
            public void onResponse(ObjectResult<AgoraInfo> result) {
                if(result.getData() == null){
                    Toast.makeText(context,result.getResultMsg(),
                            Toast.LENGTH_SHORT).show();
                }else{
                    AgoraInfo info = result.getData();

                    // Example: mode 1 with subId "room7" keeps "room7"; mode 0 replaces it with
                    // info.getChannel() from the reply.
                    String channel = subId;
                    if(mode == 0){
                        channel = info.getChannel();
                    }

                    if(type == 0) {
                        ImVoiceCallActivity.start(context,
                                selfId,
                                friendId,
                                selfName,
                                friendName,
                                channel,
                                info.getAppId(),
                                info.getOwnToken(),
                                mode);
                        CallNotifier.showNotification(MyApplication.instance,
                                context.getString(R.string.call_notify_voice));
                    }else{
                        ImVideoCallActivity.startCall(context,
                                selfId,
                                friendId,
                                selfName,
                                friendName,
                                channel,
                                info.getAppId(),
                                info.getOwnToken(),
                                mode);
                        CallNotifier.showNotification(MyApplication.instance,
                                context.getString(R.string.call_notify_video));
                    }
                }
            }

            // Request failures show the error message and start no call screen.
            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(context, String.valueOf(e.getMessage()),
                        Toast.LENGTH_SHORT).show();
            }
        };
        request.execute(callback);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageEntry entry){
        // Type 100 joins a voice call and 110 a video call, both in mode 1. entry.text is passed as
        // friendId and the message file path as the channel.
        if(entry.type == 100
                || entry.type == 110){
            // Invites arriving while a call is marked active are dropped, so this path starts no
            // second call.
            if(!CallState.inCall){
                if(entry.type == 100)
                    requestAgoraAndStart(0,
                            appService.user.getUserId(),
                            entry.text,
                            appService.user.getNickName(),
                            entry.message.getFromUserName(),
                            1,
                            entry.message.getFilePath());
                else
                    requestAgoraAndStart(1,
                            appService.user.getUserId(),
                            entry.text,
                            appService.user.getNickName(),
                            entry.message.getFromUserName(),
                            1,
                            entry.message.getFilePath());
            }
        }else if((entry.type == 103
                || entry.type == 113)){
            // 103 and 113 events whose message has a time length of zero are re-posted as a
            // MessageWrapper for other subscribers; any other length is dropped here.
            if(entry.message.getTimeLen() == 0){
                EventBus.getDefault().post(new MessageWrapper(entry.message));
            }
        }

    }

    /**
     * Joins a group voice call: the message's object id is the channel, its sender is the friend,
     * and its file path travels along as the file token. AgoraInfoCallback gets mode 1 and
     * callType 0, so it keeps this channel and opens the group voice screen.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageHolder holder){
        if(!CallState.inCall){
            final String fileToken = holder.message.getFilePath();
            String mSelfId = appService.user.getUserId();
            String mFriendId = holder.message.getFromUserId();
            String mSelfName = appService.user.getNickName();
            String mFriendName = holder.message.getFromUserName();
            String channel = holder.message.getObjectId();
            Map<String, String> map = new HashMap<>();
            map.put("userId", mSelfId);
            map.put("access_token", appService.selfStatus.accessToken);
            map.put("channel", channel);
            PostRequest.PostCallExecutor request = TextHelper.configureAndBuild(new PostRequest(),
                    appService.getConfig().agoraInfoUrl, map);
            AgoraInfoCallback infoCallback = new AgoraInfoCallback(
                    this,AgoraInfo.class,
                    1,channel,
                    0,mSelfId,mFriendId,
                    mSelfName,mFriendName,
                    fileToken);
            request.execute(infoCallback);
        }
    }
}
