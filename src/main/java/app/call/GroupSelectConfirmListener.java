/*
 * Confirms the member choice on the group selection screen and sets up a group call. It gathers
 * the ticked members from allMembers, posts a ConversationConfig with their ids on the EventBus,
 * and, when a room id is present, requests call credentials for that room and hands the reply to
 * GroupCallAgoraCallback. The screen finishes in both the room and no-room cases once the config
 * is posted.
 */
package app.call;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.prirenia.iimm.chat.bean.AgoraInfo;
import org.prirenia.iimm.chat.bean.RoomMember;
import org.prirenia.iimm.chat.call.GroupSelectActivity;

import app.net.request.PostRequest;
import app.util.text.TextHelper;

public class GroupSelectConfirmListener implements View.OnClickListener{
    public final GroupSelectActivity activity;

    public GroupSelectConfirmListener(GroupSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty member list and a list with nothing ticked both show the same toast and leave
        // the screen open.
        if (this.activity.allMembers.isEmpty()) {
            Toast.makeText(v.getContext(), "未选择聊天成员,请选择后重试！",Toast.LENGTH_LONG).show();
        } else {
            ArrayList<RoomMember> userIdLists = new ArrayList<>();
            for (int i = 0; i < this.activity.allMembers.size(); i++) {
                if (this.activity.allMembers.get(i).selected) {
                    userIdLists.add(this.activity.allMembers.get(i).member);
                }
            }
            if (userIdLists.isEmpty()) {
                Toast.makeText(v.getContext(), "未选择聊天成员,请选择后重试！",
                        Toast.LENGTH_LONG).show();
                return;
            }

            // userIds holds only the ticked members, in allMembers order; the current user's id is
            // not added to it.
            ArrayList<String> userIds = new ArrayList<>(userIdLists.size());
            JSONArray ja = new JSONArray();
            try {
                ja.put(new JSONObject()
                        .put("userId", this.activity.userId)
                        .put("userName", this.activity.userName));
                for (RoomMember roomMember : userIdLists) {
                    userIds.add(roomMember.getUserId());
                    ja.put(new JSONObject()
                            .put("userId", roomMember.getUserId())
                            .put("userName", roomMember.getUserName())
                            .put("roomId", this.activity.roomId)
                            .put("objectId", this.activity.objectId));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            ja.toString();
            ConversationConfig config;
            // Both branches build the same config; only the final flag differs, and it simply
            // mirrors isNewCall.
            if (this.activity.isNewCall) {
                config = new ConversationConfig(this.activity.roomId,
                        "",
                        this.activity.userId,
                        this.activity.userId,
                        this.activity.userName,
                        this.activity.objectId,
                        userIds,
                        true);
                EventBus.getDefault().post(config);
            } else {
                config = new ConversationConfig(this.activity.roomId,
                        "",
                        this.activity.userId,
                        this.activity.userId,
                        this.activity.userName,
                        this.activity.objectId,
                        userIds,
                        false);
                EventBus.getDefault().post(config);
            }


            // Without a room id no credentials are requested and the screen just closes.
            if (TextUtils.isEmpty(this.activity.roomId)) {
                this.activity.finish();
            } else {
                String userId = this.activity.userId;
                String objectId = this.activity.objectId;
                String userName = this.activity.userName;
                String roomId = this.activity.roomId;
                Map<String,String> map = new HashMap<>();
                map.put("userId", this.activity.userId);
                // The room id serves as the call channel, and the current user's id fills the
                // userId field.
                map.put("channel", roomId);
                map.put("access_token", this.activity.coreManager.selfStatus.accessToken);
                String b = this.activity.coreManager.getConfig().agoraInfoUrl;
                PostRequest.PostCallExecutor request = TextHelper.configureAndBuild(new PostRequest(),
                        this.activity.coreManager.getConfig().agoraInfoUrl, map);
                request.execute(
                        new GroupCallAgoraCallback(this.activity,AgoraInfo.class,0,roomId,
                                0,userId,objectId,userName,"群语音"));
                // finish runs right after the request is sent, without waiting for the reply.
                this.activity.finish();
            }
        }
    }
}
