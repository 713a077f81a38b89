/*
 * Shows and edits one group: the room record is fetched from roomGetUrl on create and again on
 * every restart, and showRoom() spreads it over the screen, sets myRole and decides which controls
 * only the owner may use. Members are kept twice: allMembers holds the fetched list, and
 * displayedMembers, which the grid adapter shares, holds those matching the search text. Edits of
 * the name, description, member limit and mute go to roomUpdateUrl through the static update
 * methods. Leaving or disbanding goes through exitRoom(), which on success removes the room's
 * local row and messages and returns to MainActivity. Many clicks are handled by listener classes
 * that receive this activity and use its public fields.
 */
package org.prirenia.iimm.chat.ui.message.multi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import app.chat.room.listeners.DisbandOrQuitClickListener;
import app.chat.room.listeners.RoomExpandClickListener;
import app.chat.room.listeners.RoomInfoSearchClickListener;
import app.chat.room.listeners.RoomInfoUpdateCallback;
import app.chat.room.listeners.RoomSearchListener;
import app.chat.room.listeners.SearchClickListener;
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
import app.chat.ui.ToolsMenuDialog;
import app.chat.ui.adapter.RoomMemberAdapter;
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
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;
import org.prirenia.iimm.chat.util.ExpandView;

/**
 * The group's info page: its members in a grid (searched, folded away with the arrow, a tap opens
 * one; the add and remove cells invite and remove), its name and description (the owner edits
 * them) and leaving it (the owner disbands it). The room jid comes as the "userId" extra.
 */
public class RoomInfoActivity extends BaseActivity implements RoomMemberAdapter.OnMemberActionListener {
    /**
     * The server's room id, read from the stored friend row; roomJid is the key for the local
     * tables.
     */
    public String roomId;
    public String roomJid;
    public String loginUserId;
    /**
     * The room's row in the local friend table, read once on create; its pin time seeds topBox.
     */
    public Friend roomFriend;
    /**
     * The last room record fetched; replaced on each load.
     */
    public MucRoom roomData;
    /** This user's role in the room: 1 owner, 2 admin, 3 member (4 and 5 further roles). */
    public int myRole;
    /** This user's own member record in the room. */
    public MucRoomMember myMember;
    /** The owner's userId. */
    public String roomCreator;
    /**
     * Every member of the fetched room; startRoomSearch filters it into displayedMembers.
     */
    public List<MucRoomMember> allMembers = new ArrayList<>();
    /** The members the grid shows (those matching the search); the grid's cells index it. */
    public List<MucRoomMember> displayedMembers = new ArrayList<>();
    public RoomMemberAdapter memberAdapter;
    public ExpandView expandView;
    public ImageView expandIcon;
    public TextView roomNameText;
    public TextView roomDescText;
    /** The member search box above the grid. */
    public EditText searchEdit;
    /** The description being written in its dialog. */
    public EditText inputEdit;
    /** What the tools menu's rows do (RoomDialogClickListener); no row of this screen opens it. */
    public ToolsMenuDialog.ToolsMenuListener menuOptions;
    /** The room's member limit. */
    public TextView valueView;
    /**
     * Its checked state and visibility are set from the room in showRoom.
     */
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
        // The room must already be stored as a friend row for this user and jid, since roomId is
        // read from it.
        roomId = roomFriend.getRoomId();
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.title_room_info);
        memberAdapter = new RoomMemberAdapter(this);
        memberAdapter.listener = this;
        // The adapter holds this same list object, so filtering it in place and notifying is
        // enough.
        memberAdapter.members = displayedMembers;
        RecyclerView grid = findViewById(R.id.room_info_members);
        // Five members per grid row.
        grid.setLayoutManager(new GridLayoutManager(this, 5));
        grid.setAdapter(memberAdapter);
        expandView = findViewById(R.id.room_info_expand);
        // The member section starts unfolded.
        expandView.expanded = true;
        expandIcon = findViewById(R.id.room_info_expand_icon);
        findViewById(R.id.room_info_members_row).setOnClickListener(new RoomExpandClickListener(this));
        searchEdit = findViewById(R.id.room_info_member_search);
        findViewById(R.id.room_info_member_search_btn).setOnClickListener(new RoomInfoSearchClickListener(this));
        roomNameText = findViewById(R.id.room_info_name);
        roomDescText = findViewById(R.id.room_info_desc);
        valueView = findViewById(R.id.room_info_max_size);
        // Checking mutes until now plus fifteen days: 15 × 24 × 3600 = 1,296,000 seconds added to
        // the current epoch second; unchecking sends 0.
        muteAllBox = findViewById(R.id.room_info_mute_all);
        // the whole group muted for a long time, or free again
        muteAllBox.setOnClickListener(v -> updateRoomSetting(this, "talkTime",
                String.valueOf(muteAllBox.isChecked() ? System.currentTimeMillis() / 1000 + 15L * 24 * 3600 : 0)));
        findViewById(R.id.room_info_exit).setOnClickListener(new DisbandOrQuitClickListener(this));
        findViewById(R.id.room_info_chat_back).setOnClickListener(new RoomInfoChatBackListener(this));
        findViewById(R.id.room_info_sign).setOnClickListener(new GroupSignNavListener(this));
        // The manager screen gets the server room id, not the jid.
        findViewById(R.id.room_info_set_manager).setOnClickListener(v -> startActivity(new Intent(this, SetManagerActivity.class)
                .putExtra("roomId", roomId)));
        findViewById(R.id.room_info_report).setOnClickListener(new ReportClickListener(this));
        findViewById(R.id.room_info_clear).setOnClickListener(new ClearHistoryClickListener(this));
        findViewById(R.id.room_info_share).setOnClickListener(new RoomFriendInfoListener(this));
        findViewById(R.id.room_info_search).setOnClickListener(new RoomInfoSearchHistoryListener(this));
        topBox = findViewById(R.id.room_info_top);
        // A pin time of 0 means the room is not pinned.
        topBox.setChecked(roomFriend.getTopTime() != 0);
        topBox.setOnClickListener(v -> {
            if (topBox.isChecked()) {
                // Pinning stores the current time in seconds; unpinning resets it.
                FriendDao.getInstance().updateTopFriend(roomJid, System.currentTimeMillis() / 1000);
            } else {
                FriendDao.getInstance().resetTopFriend(roomJid);
            }
            // Either way the change is then signalled through ChatUtils.sendMsgUiUpdate.
            ChatUtils.sendMsgUiUpdate(this);
        });
        // Until this answer arrives myRole is 0 and the name, description and limit have no click
        // handler.
        loadRoom();
    }

    /** Back from the screens it opens (members invited or removed, roles, notices ...): the room again. */
    @Override
    protected void onRestart() {
        super.onRestart();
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
                        // A non-success answer changes nothing on screen; only a transport failure
                        // shows the error toast.
                        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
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
        myMember = room.getMember();
        // Without its own member record the user is treated as a plain member, role 3.
        myRole = myMember == null ? 3 : myMember.getRole();
        roomCreator = room.getUserId();
        allMembers.clear();
        if (room.getMembers() != null) {
            allMembers.addAll(room.getMembers());
        }
        // Set before the refresh below, whose notifyDataSetChanged lets the grid redraw with the
        // new type.
        memberAdapter.type = myRole;
        // The current search text is applied again, so a reload keeps the filter the user typed.
        startRoomSearch(this, searchEdit.getText().toString().trim());
        // a member's invitation waits for the owner where the room verifies who joins
        PreferenceUtils.putBoolean(this, "is_need_owner_allow_normal_invite_friend" + roomJid, room.getIsNeedVerify() == 1);
        roomNameText.setText(room.getName());
        roomDescText.setText(room.getDesc());
        // Non-owners get null listeners, so tapping the name, description or member limit does
        // nothing for them.
        roomNameText.setOnClickListener(myRole == 1 ? new RoomSearchListener(this) : null);
        roomDescText.setOnClickListener(myRole != 1 ? null : v -> {
            // The editor is kept in inputEdit and prefilled with the shown description; confirming
            // runs SearchClickListener on the tapped view.
            inputEdit = new EditText(this);
            inputEdit.setText(roomDescText.getText());
            new AlertDialog.Builder(this).setTitle(R.string.room_info_desc_title).setView(inputEdit)
                    .setPositiveButton(R.string.sure, (d, w) -> new SearchClickListener(this).onClick(v))
                    .setNegativeButton(R.string.cancel, null).show();
        });
        // Managers and group features are shown to the owner only; the features listener is
        // rebuilt with the newest room record.
        findViewById(R.id.room_info_set_manager).setVisibility(myRole == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.room_info_features).setVisibility(myRole == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.room_info_features).setOnClickListener(new GroupFeaturesClickListener(this, room));
        valueView.setText(String.valueOf(room.getMaxUserSize()));
        valueView.setOnClickListener(myRole != 1 ? null : v -> {
            SendTextDialog dialog = new SendTextDialog(this);
            dialog.title = getString(R.string.room_max_size_title);
            dialog.callback = new RoomMaxUserSizeListener(this);
            dialog.show();
        });
        // talkTime is an end time in epoch seconds: muted while it is later than now, so 0 or a
        // past time leaves the box unchecked.
        muteAllBox.setChecked(room.getTalkTime() > System.currentTimeMillis() / 1000);
        muteAllBox.setVisibility(myRole == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.room_info_notice).setOnClickListener(new RoomInfoNoticeNullSafeListener(this));
        // The file list gets the room id, this role and the room's upload permission.
        findViewById(R.id.room_info_files).setOnClickListener(v -> startActivity(new Intent(this, FensaRexListActivity.class)
                .putExtra("roomId", roomId).putExtra("role", myRole).putExtra("allowUploadFile", room.getAllowUploadFile())));
        ((TextView) findViewById(R.id.room_info_exit)).setText(myRole == 1 ? R.string.room_info_disband : R.string.room_info_quit);
    }

    /**
     * The join time of the last member pulled for the room, kept per user; a refresh starts it
     * again, a next page only moves it on.
     */
    public static void updateLastPullTime(String userId, String roomId, long time, boolean refresh) {
        SharedPreferences prefs = UiUtils.getConfigPrefs(MyApplication.instance);
        // The key joins userId and roomId with no separator.
        String key = "room_member_pull_time" + userId + roomId;
        // A refresh always overwrites; a next page writes only a later time. Example: with 100
        // stored, a page at 90 keeps 100, while a refresh at 90 stores 90. A missing key counts as
        // 0.
        if (refresh || time > prefs.getLong(key, 0)) {
            prefs.edit().putLong(key, time).apply();
        }
    }

    /** The grid shows the members whose name holds query (all for an empty one). */
    public static void startRoomSearch(RoomInfoActivity activity, String query) {
        // Rebuilt from scratch each time, keeping the order of allMembers.
        activity.displayedMembers.clear();
        for (MucRoomMember member : activity.allMembers) {
            // A case-sensitive substring match on the nickname; an empty query keeps every member.
            if (query.isEmpty() || member.getNickName().contains(query)) {
                activity.displayedMembers.add(member);
            }
        }
        activity.memberAdapter.notifyDataSetChanged();
    }

    /** A member's profile, from the grid. */
    public void openUserInfo(String userId) {
        BasicInfoActivity.start(this, userId);
    }

    /** The owner edits the name shown; RoomNameSaveListener saves it. */
    public static void editRoomName(RoomInfoActivity activity, String name) {
        EditText input = new EditText(activity);
        // One line only, prefilled with the current name; the old name and the editor both go to
        // RoomNameSaveListener.
        input.setSingleLine();
        input.setText(name);
        new AlertDialog.Builder(activity).setTitle(R.string.room_info_name_title).setView(input)
                .setPositiveButton(R.string.sure, (d, w) -> new RoomNameSaveListener(activity, name).onClick(input))
                .setNegativeButton(R.string.cancel, null).show();
    }

    /** The description written in its dialog, saved when it changed. */
    public static void handleInput(RoomInfoActivity activity, String desc) {
        // Compared with the text on screen; an unchanged description sends no request.
        if (!desc.equals(activity.roomDescText.getText().toString())) {
            // The name is null so updateRoomInfo leaves it out.
            updateRoomInfo(activity, null, desc);
        }
    }

    /** The owner's change of the name and/or the description (null leaves it). */
    public static void updateRoomInfo(RoomInfoActivity activity, String name, String desc) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("roomId", activity.roomId);
        // Only non-null values become parameters, so one call can change the name, the description
        // or both.
        if (name != null) {
            params.put("roomName", name);
        }
        if (desc != null) {
            params.put("desc", desc);
        }
        // The progress dialog is shown before the request; RoomInfoUpdateCallback is handed both
        // values as sent.
        ProgressDialogs.show(activity);
        new PostRequest().setUrl(activity.coreManager.getConfig().roomUpdateUrl).addParams(params).build()
                .execute(new RoomInfoUpdateCallback(activity, Void.class, name, desc));
    }

    /** The owner's change of one room setting (talkTime, maxUserSize). */
    public static void updateRoomSetting(RoomInfoActivity activity, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("roomId", activity.roomId);
        // key is the server's parameter name, for example talkTime with an epoch second or 0 from
        // the mute box.
        params.put(key, value);
        ProgressDialogs.show(activity);
        new PostRequest().setUrl(activity.coreManager.getConfig().roomUpdateUrl).addParams(params).build()
                .execute(new RoomSettingCallback(activity, Void.class, key, value));
    }

    /** The user asked for the own record (ProfileClickListener); UserInfoCallback answers. */
    public void onProfileRequested() {
        // Only shows the progress dialog; this method sends no request.
        ProgressDialogs.show(this);
    }

    /** Leaves the room (RoomInfoPermissionListener's options). */
    public static void quitGroup(RoomInfoActivity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("roomId", activity.roomId);
        // Quitting names this user; disbanding below sends no userId.
        params.put("userId", activity.loginUserId);
        activity.exitRoom(activity.coreManager.getConfig().roomMemberQuitUrl, params);
    }

    /** Disbands the room (RoomInfoPermissionListener's options). */
    public static void dissolveGroup(RoomInfoActivity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", activity.coreManager.selfStatus.accessToken);
        params.put("roomId", activity.roomId);
        activity.exitRoom(activity.coreManager.getConfig().roomDeleteUrl, params);
    }

    /** Leaves or disbands the room; its row and messages go from this device. */
    public void exitRoom(String url, Map<String, String> params) {
        new PostRequest().setUrl(url).addParams(params).build()
                .execute(new JsonCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        // On a failed answer the server's message is shown and the room stays on
                        // this device.
                        if (result.getResultCode() != Result.CODE_SUCCESS) {
                            ToastUtils.showShortToast(result.getResultMsg());
                            return;
                        }
                        // Local cleanup happens only after the server confirmed: the friend row
                        // and the room's message table are deleted.
                        FriendDao.getInstance().deleteFriend(loginUserId, roomJid);
                        ChatMessageDao.getInstance().deleteMessageTable(loginUserId, roomJid);
                        ChatUtils.sendMucGroupUpdate(RoomInfoActivity.this);
                        // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and drops
                        // the activities above it.
                        startActivity(new Intent(RoomInfoActivity.this, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A transport failure leaves the room and its local data as they were.
                        ToastUtils.showGenericError(RoomInfoActivity.this);
                    }
                });
    }
}
