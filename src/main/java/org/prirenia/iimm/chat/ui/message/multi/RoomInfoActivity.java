package org.prirenia.iimm.chat.ui.message.multi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import app.chat.room.listeners.DisbandOrQuitClickListener;
import app.chat.room.listeners.RoomInfoChatBackListener;
import app.chat.room.listeners.GroupFeaturesClickListener;
import app.chat.room.listeners.RoomNameSaveListener;
import app.chat.room.listeners.GroupSignNavListener;
import app.chat.room.listeners.RoomInfoNoticeNullSafeListener;
import app.chat.room.listeners.RoomSettingCallback;
import app.chat.room.listeners.ClearHistoryClickListener;
import app.chat.room.listeners.ReportClickListener;
import app.chat.room.listeners.RoomFriendInfoListener;
import app.chat.room.listeners.RoomMaxUserSizeListener;
import app.chat.room.listeners.RoomInfoSearchHistoryListener;
import app.chat.ui.SendTextDialog;
import app.chat.media.ProgressDialogs;
import app.chat.util.ChatUtils;
import app.net.callback.JsonCallback;
import app.net.request.PostRequest;
import app.util.PreferenceUtils;
import app.util.ToastUtils;
import app.util.UiUtils;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.R;
import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.MucRoom;
import org.prirenia.iimm.chat.bean.message.MucRoomMember;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.base.BaseActivity;
import org.prirenia.iimm.chat.ui.fensarex.FensaRexListActivity;

/**
 * The group's info page: its members, its name (the owner renames it) and leaving it (the owner
 * disbands it). The room jid comes as the "userId" extra.
 */
public class RoomInfoActivity extends BaseActivity {
    public String roomId;
    public String roomJid;
    public String loginUserId;
    public Friend roomFriend;
    public MucRoom roomData;
    /** 1 owner, else a member. */
    public int myRole;
    public TextView membersView;
    public EditText nameEdit;
    /** The room's member limit. */
    public TextView valueView;
    public android.widget.CheckBox muteAllBox;
    /** The room pinned to the top of this user's chat list. */
    public android.widget.CheckBox topBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_info);
        getTitleBar().setup();
        loginUserId = coreManager.getUserId();
        roomJid = getIntent().getStringExtra("userId");
        roomFriend = FriendDao.getInstance().getFriend(loginUserId, roomJid);
        roomId = roomFriend.getRoomId();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_room_info);
        membersView = findViewById(R.id.room_info_members);
        nameEdit = findViewById(R.id.room_info_name);
        valueView = findViewById(R.id.room_info_max_size);
        muteAllBox = findViewById(R.id.room_info_mute_all);
        // the whole group muted for a long time, or free again
        muteAllBox.setOnClickListener(v -> updateRoomSetting(this, "talkTime",
                String.valueOf(muteAllBox.isChecked() ? System.currentTimeMillis() / 1000 + 15L * 24 * 3600 : 0)));
        findViewById(R.id.room_info_save).setOnClickListener(
                v -> new RoomNameSaveListener(this, roomData == null ? roomFriend.getNickName() : roomData.getName()).onClick(nameEdit));
        findViewById(R.id.room_info_exit).setOnClickListener(new DisbandOrQuitClickListener(this));
        findViewById(R.id.room_info_chat_back).setOnClickListener(new RoomInfoChatBackListener(this));
        findViewById(R.id.room_info_invite).setOnClickListener(v -> startActivityForResult(new Intent(this, AddContactsActivity.class)
                .putExtra("roomId", roomId).putExtra("roomJid", roomJid).putExtra("roomCreator", roomData.getUserId()), 1));
        findViewById(R.id.room_info_delete_member).setOnClickListener(v -> startActivityForResult(new Intent(this, DeleteGroupMemberActivity.class)
                .putExtra("roomId", roomId).putExtra("isDelete", true), 2));
        findViewById(R.id.room_info_sign).setOnClickListener(new GroupSignNavListener(this));
        findViewById(R.id.room_info_set_manager).setOnClickListener(v -> startActivity(new Intent(this, SetManagerActivity.class)
                .putExtra("roomId", roomId)));
        findViewById(R.id.room_info_report).setOnClickListener(new ReportClickListener(this));
        findViewById(R.id.room_info_clear).setOnClickListener(new ClearHistoryClickListener(this));
        findViewById(R.id.room_info_share).setOnClickListener(new RoomFriendInfoListener(this));
        findViewById(R.id.room_info_search).setOnClickListener(new RoomInfoSearchHistoryListener(this));
        topBox = findViewById(R.id.room_info_top);
        topBox.setChecked(roomFriend.getTopTime() != 0);
        topBox.setOnClickListener(v -> {
            if (topBox.isChecked()) {
                FriendDao.getInstance().updateTopFriend(roomJid, System.currentTimeMillis() / 1000);
            } else {
                FriendDao.getInstance().resetTopFriend(roomJid);
            }
            ChatUtils.sendMsgUiUpdate(this);
        });
        loadRoom();
    }

    public void loadRoom() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.selfStatus.accessToken);
        params.put("roomId", roomId);
        new PostRequest().setUrl(coreManager.getConfig().roomGetUrl).addParams(params).build()
                .execute(new JsonCallback<MucRoom>(MucRoom.class) {
                    @Override
                    public void onResponse(ObjectResult<MucRoom> result) {
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            showRoom(result.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showGenericError(RoomInfoActivity.this);
                    }
                });
    }

    public void showRoom(MucRoom room) {
        roomData = room;
        myRole = loginUserId.equals(room.getUserId()) ? 1 : 3;
        List<String> names = new ArrayList<>();
        if (room.getMembers() != null) {
            for (MucRoomMember m : room.getMembers()) {
                names.add(m.getNickName());
            }
        }
        membersView.setText(String.join("、", names));
        // a member's invitation waits for the owner where the room verifies who joins
        PreferenceUtils.putBoolean(this, "is_need_owner_allow_normal_invite_friend" + roomJid, room.getIsNeedVerify() == 1);
        nameEdit.setText(room.getName());
        nameEdit.setEnabled(myRole == 1);
        findViewById(R.id.room_info_delete_member).setVisibility(myRole == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.room_info_set_manager).setVisibility(myRole == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.room_info_features).setVisibility(myRole == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.room_info_features).setOnClickListener(new GroupFeaturesClickListener(this, room));
        int role = room.getMember() == null ? myRole : room.getMember().getRole();
        valueView.setText(String.valueOf(room.getMaxUserSize()));
        valueView.setOnClickListener(myRole != 1 ? null : v -> {
            SendTextDialog dialog = new SendTextDialog(this);
            dialog.title = getString(R.string.room_max_size_title);
            dialog.callback = new RoomMaxUserSizeListener(this);
            dialog.show();
        });
        muteAllBox.setChecked(room.getTalkTime() > System.currentTimeMillis() / 1000);
        muteAllBox.setVisibility(myRole == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.room_info_notice).setOnClickListener(new RoomInfoNoticeNullSafeListener(this));
        findViewById(R.id.room_info_files).setOnClickListener(v -> startActivity(new Intent(this, FensaRexListActivity.class)
                .putExtra("roomId", roomId).putExtra("role", role).putExtra("allowUploadFile", room.getAllowUploadFile())));
        findViewById(R.id.room_info_save).setEnabled(myRole == 1);
        ((TextView) findViewById(R.id.room_info_exit)).setText(myRole == 1 ? R.string.room_info_disband : R.string.room_info_quit);
    }

    /**
     * The join time of the last member pulled for the room, kept per user; a refresh starts it
     * again, a next page only moves it on.
     */
    public static void updateLastPullTime(String userId, String roomId, long time, boolean refresh) {
        SharedPreferences prefs = UiUtils.getConfigPrefs(MyApplication.instance);
        String key = "room_member_pull_time" + userId + roomId;
        if (refresh || time > prefs.getLong(key, 0)) {
            prefs.edit().putLong(key, time).apply();
        }
    }

    /** Back from inviting or removing members, or from the notices changed: the room again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || requestCode == 2) {
            loadRoom();
        }
    }

    /** The owner's change of the name and/or the description (null leaves it). */
    public static void updateRoomInfo(RoomInfoActivity activity, String name, String desc) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("roomId", activity.roomId);
        if (name != null) {
            params.put("roomName", name);
        }
        if (desc != null) {
            params.put("desc", desc);
        }
        new PostRequest().setUrl(activity.coreManager.getConfig().roomUpdateUrl).addParams(params).build()
                .execute(new JsonCallback<MucRoom>(MucRoom.class) {
                    @Override
                    public void onResponse(ObjectResult<MucRoom> result) {
                        if (result.getResultCode() != 1) {
                            ToastUtils.showShortToast(result.getResultMsg());
                            return;
                        }
                        if (name != null) {
                            activity.roomData.setName(name);
                            FriendDao.getInstance().update(activity.loginUserId, activity.roomJid, f -> f.setNickName(name));
                            ChatUtils.sendMucGroupUpdate(activity);
                        }
                        ToastUtils.showShortToast(activity.getString(R.string.room_info_renamed));
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showGenericError(activity);
                    }
                });
    }

    /** The owner's change of one room setting (talkTime, maxUserSize). */
    public static void updateRoomSetting(RoomInfoActivity activity, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("roomId", activity.roomId);
        params.put(key, value);
        ProgressDialogs.show(activity);
        new PostRequest().setUrl(activity.coreManager.getConfig().roomUpdateUrl).addParams(params).build()
                .execute(new RoomSettingCallback(activity, Void.class, key, value));
    }

    /** Leaves or disbands the room; its row and messages go from this device. */
    public void exitRoom(String url, Map<String, String> params) {
        new PostRequest().setUrl(url).addParams(params).build()
                .execute(new JsonCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        if (result.getResultCode() != 1) {
                            ToastUtils.showShortToast(result.getResultMsg());
                            return;
                        }
                        FriendDao.getInstance().deleteFriend(loginUserId, roomJid);
                        ChatMessageDao.getInstance().deleteMessageTable(loginUserId, roomJid);
                        ChatUtils.sendMucGroupUpdate(RoomInfoActivity.this);
                        startActivity(new Intent(RoomInfoActivity.this, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showGenericError(RoomInfoActivity.this);
                    }
                });
    }
}
