/*
 * End-to-end Robolectric tests of group chat: creating a group from picked contacts, mentions and
 * history pulls, the owner's room settings, share codes, reports and clearing, quitting and
 * disbanding, finding and joining groups, face-to-face groups, video, resending a failed image and
 * the emoji panel. Most tests set up rooms on the fake server, log users in one after another in
 * this process, and walk the same screens a user would. Each wait goes through await, which runs
 * the main looper 100 ms per poll, so delayed UI work gets done. The static
 * DebouncedClickListener.lastClickTime is reset before a tap that must not be swallowed by the
 * debounce window.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.chat.discover.ContactsFragment;
import app.chat.ui.MentionPopup;
import app.chat.ui.SendTextDialog;
import app.im.client.core.xmpp.ListenerRegistry;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.fragment.GroupFragment;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.contacts.RoomActivity;
import org.prirenia.iimm.chat.ui.groupchat.AllRoomFragment;
import org.prirenia.iimm.chat.ui.groupchat.FaceToFaceGroup;
import org.prirenia.iimm.chat.ui.groupchat.RoomSearchActivity;
import org.prirenia.iimm.chat.ui.groupchat.RoomSearchResultActivity;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.video.VideoRecorderActivity;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;
import app.chat.group.create.ActionSheetDialog;
import app.chat.ui.DebouncedClickListener;
import org.prirenia.iimm.chat.xmpp.XmppReceiptImpl;

/**
 * Group chat with three users (阿甲 the owner, 阿乙, 阿丙), each a client of this one process in
 * turn, as in ChatTest.
 */
public class GroupTest extends GroupTestBase {
    @Test
    public void ownerCreatesGroupFromPickedContactsAndMembersSeeIt() throws Exception {
        // The owner logs in; the base setup made 阿乙 and 阿丙 this user's friends.
        MainActivity main = login("13900000001", "passa");
        RoomActivity rooms = openRooms(main);
        // The title bar's right button opens the contact picker.
        rooms.findViewById(R.id.tv_title_right).performClick();
        SelectContactsActivity select = follow(waitForNext(rooms), SelectContactsActivity.class).get();
        // Both friends from the base setup must be loaded before any row is tapped.
        await(() -> select.friends.size() == 2);
        // Confirming with nothing picked must only raise the at-least-two toast.
        select.findViewById(R.id.ok_btn).performClick();
        await(() -> select.getString(R.string.select_contacts_at_least_two).equals(latestToast()));
        // a search picks the second contact; removed from the selected grid, the full list shows again
        select.searchEditText.setText(select.friends.get(1).value.getNickName());
        // Row 0 of the filtered list is the searched contact, which this tap selects.
        select.listView.performItemClick(null, 0, 0);
        ((android.widget.GridView) select.findViewById(R.id.selected_grid)).performItemClick(null, 0, 0);
        // After the grid tap removes it, the full list is back, so row 0 is now friends.get(0).
        select.listView.performItemClick(null, 0, 0);
        // Only the first friend stays selected, which proves the grid tap removed the searched
        // one.
        assertEquals(java.util.Collections.singletonList(select.friends.get(0).value.getUserId()), select.selectedUserIds);
        // Row 1 adds the second friend, so the confirm button counts two.
        select.listView.performItemClick(null, 1, 1);
        assertTrue(shown(select).contains("确定(2)"));
        select.findViewById(R.id.ok_btn).performClick();
        MucChatActivity chat = follow(waitForNext(select), MucChatActivity.class).get();
        String name = chat.chatUser.getNickName();
        // The group's default name starts with the owner's nickname and the separator.
        assertTrue(name.startsWith("阿甲、"));
        await(() -> shown(chat).contains("阿甲邀请"));
        // The new group also appears in the group list opened before.
        await(() -> shown(rooms).contains(name));

        // 阿乙 was away: the room comes with its first message
        MainActivity mainB = login("13900000002", "passb");
        // The chat list row shows the group name, then an unread count of 1 on its own line.
        await(() -> shown(mainB).contains(name + "\n1\n"));
        RoomActivity roomsB = openRooms(mainB);
        await(() -> shown(roomsB).contains(name));
        // Exactly one group, so the room was not listed twice.
        assertEquals(1, groups(roomsB).sectionList.size());
    }

    @Test
    public void membersChatWithMentionsAndPageTheHistory() throws Exception {
        // 阿甲 owns the room; 阿乙 and 阿丙 are its members.
        server.createRoom(a, "周末聚会", b, c);
        MainActivity main = login("13900000001", "passa");
        RoomActivity rooms = openRooms(main);
        // The group list fills after a delay, so the wait lets the clock run.
        await(() -> groups(rooms).sectionList.size() == 1);
        // The first row's container opens the group's chat.
        groups(rooms).roomRecyclerView.findViewById(R.id.container).performClick();
        MucChatActivity chat = follow(waitForNext(rooms), MucChatActivity.class).get();
        assertTrue(shown(chat).contains("周末聚会"));
        // the members are stored one by one: all three before the mention list reads them
        await(() -> org.prirenia.iimm.chat.db.dao.RoomMemberDao.getInstance()
                .getRoomMember(chat.chatUser.getRoomId()).size() == 3);
        // Typing "@" opens the mention popup.
        chat.chatBottomView.getmChatEdit().setText("@");
        MentionPopup popup = (MentionPopup) ShadowDialog.getLatestDialog();
        // Three members minus the sender leave two rows.
        assertEquals(2, popup.adapter.getCount());
        ListView members = popup.findViewById(R.id.mention_list);
        // The row order isn't fixed, so the row holding 阿乙 is looked up.
        int row = popup.adapter.displayed.get(0).getUserId().equals(b) ? 0 : 1;
        members.performItemClick(null, row, row);
        send(chat, "晚上好");
        // The message shows with the mention prefixed, plus the delivered state.
        await(() -> shown(chat).contains("@阿乙 晚上好\n送达"));

        // 阿乙 is mentioned; 阿丙 only reads it
        MainActivity mainB = login("13900000002", "passb");
        // 阿乙's chat list marks the preview as a mention of them.
        await(() -> shown(mainB).contains("[有人@我]@阿乙 晚上好"));
        // The room is 阿乙's only stored room, so index 0 is this group.
        Friend room = FriendDao.getInstance().getAllRooms(b).get(0);
        // a friend's remark name stands for the sender
        FriendDao.getInstance().updateRemarkName(b, a, "甲哥");
        // The chat is opened straight from an intent with the room's id, skipping the lists.
        MucChatActivity chatB = follow(new android.content.Intent(mainB, MucChatActivity.class)
                .putExtra("userId", room.getUserId()), MucChatActivity.class).get();
        // The sender is shown under the remark name set just before.
        await(() -> shown(chatB).contains("甲哥\n@阿乙 晚上好"));
        send(chatB, "好呀");
        await(() -> shown(chatB).contains("好呀\n送达"));

        MainActivity mainC = login("13900000003", "passc");
        // 阿丙 has two unread messages, and the latest one is the preview.
        await(() -> shown(mainC).contains("周末聚会\n2\n好呀"));
        // what this device no longer holds comes from the room's history on a pull
        ChatMessageDao.getInstance().deleteMessageTable(c, room.getUserId());
        MucChatActivity chatC = follow(new android.content.Intent(mainC, MucChatActivity.class)
                .putExtra("userId", room.getUserId()), MucChatActivity.class).get();
        // With the local table deleted, the chat opens empty.
        assertEquals(0, chatC.messages.size());
        chatC.loadHistory(false);
        // The pull brings back both messages from the room's history.
        await(() -> chatC.messages.size() == 2);
        // 阿丙 has no remark names, so the senders show their own nicknames.
        assertTrue(shown(chatC).contains("阿甲\n@阿乙 晚上好") && shown(chatC).contains("阿乙\n好呀"));
        // the face panel's shop button opens the sticker shop
        chatC.findViewById(R.id.face_shop_btn).performClick();
        // next returns the intent the chat started; its target must be the sticker shop.
        assertEquals(org.prirenia.iimm.chat.ui.emoji.BqShopActivity.class.getName(), next(chatC).getComponent().getClassName());
    }

    @Test
    public void ownerSeesTheMembersAndRenamesAndDescribesTheGroup() throws Exception {
        server.createRoom(a, "周末聚会", b, c);
        RoomInfoActivity info = openInfo(login("13900000001", "passa"));
        // the grid: the three members, then the add and the remove cells
        await(() -> shown(info).contains("阿甲") && shown(info).contains("阿乙") && shown(info).contains("阿丙"));
        // Three members plus the add and remove cells make five.
        assertEquals(5, info.memberAdapter.getItemCount());
        info.searchEdit.setText("阿乙");
        info.findViewById(R.id.room_info_member_search_btn).performClick();
        // Searching 阿乙 leaves one member plus the two cells, so three.
        await(() -> !shown(info).contains("阿丙") && info.memberAdapter.getItemCount() == 3);
        // the arrow folds the grid away and brings it back
        DebouncedClickListener.lastClickTime = 0;
        info.findViewById(R.id.room_info_members_row).performClick();
        await(() -> info.expandView.getVisibility() == android.view.View.GONE);
        DebouncedClickListener.lastClickTime = 0;
        info.findViewById(R.id.room_info_members_row).performClick();
        await(() -> info.expandView.getVisibility() == android.view.View.VISIBLE);

        // Tapping the name opens the name editor dialog.
        info.roomNameText.performClick();
        dialogInput().setText("周日聚会");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the toast and the updated name text must show before going on.
        await(() -> "修改成功".equals(latestToast()) && "周日聚会".equals(info.roomNameText.getText().toString()));
        info.roomDescText.performClick();
        dialogInput().setText("每周日下午");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "每周日下午".equals(info.roomDescText.getText().toString()));

        MainActivity mainB = login("13900000002", "passb");
        await(() -> shown(mainB).contains("周日聚会"));
        RoomInfoActivity infoB = openInfo(mainB);
        // For a member, the name can't be tapped, the new description is shown, and the member's
        // exit label replaces the owner's.
        assertTrue(!infoB.roomNameText.hasOnClickListeners() && shown(infoB).contains("每周日下午") && shown(infoB).contains("删除并退出"));
    }

    /**
     * Native graphics makes the share card's bitmap hold real pixels, which are saved and shown to
     * 阿丙 below.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void ownerPinsLimitsSharesReportsAndClearsTheGroupAndAFriendJoinsByItsCode() throws Exception {
        // Only 阿乙 joins, so the room has two members, the count the share card shows.
        server.createRoom(a, "周末聚会", b);
        RoomInfoActivity info = openInfo(login("13900000001", "passa"));
        // infoChat is the chat that openInfo went through, kept so messages can be sent in it.
        MucChatActivity chat = infoChat;
        send(chat, "晚上好");
        await(() -> shown(chat).contains("晚上好\n送达"));
        DebouncedClickListener.lastClickTime = 0;
        // The info page's search opens the chat history search.
        info.findViewById(R.id.room_info_search).performClick();
        org.prirenia.iimm.chat.ui.message.search.SearchChatHistoryActivity search = follow(waitForNext(info),
                org.prirenia.iimm.chat.ui.message.search.SearchChatHistoryActivity.class).get();
        ((android.widget.EditText) search.findViewById(R.id.et_search_input)).setText("晚上");
        await(() -> shown(search).contains("晚上好"));
        info.topBox.performClick();
        // Pinning sets a nonzero top time on the stored room row.
        assertTrue(FriendDao.getInstance().getFriend(a, info.roomJid).getTopTime() != 0);
        // the limit can't go under the members there are
        for (String limit : new String[]{"1", "50"}) {
            info.valueView.performClick();
            SendTextDialog ask = (SendTextDialog) ShadowDialog.getLatestDialog();
            ask.inputView.setText(limit);
            ask.sendView.performClick();
            // Only the rejected limit of 1 is below the two members, so only it waits for the
            // failure toast.
            if (limit.equals("1")) {
                await(() -> info.getString(R.string.room_setting_failed).equals(latestToast()));
            }
        }
        // The limit of 50 is accepted and shown.
        await(() -> "50".equals(info.valueView.getText().toString()));

        // the share card's code: 阿丙 joins the group by it below
        DebouncedClickListener.lastClickTime = 0;
        info.findViewById(R.id.room_info_share).performClick();
        android.app.Dialog card = ShadowDialog.getLatestDialog();
        // The card shows the name and the member count, 2.
        assertTrue(visibleText(card.getWindow().getDecorView()).contains("周末聚会（2人）"));
        // findImage takes the card's first bitmap image, the group's code.
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) findImage(card.getWindow().getDecorView()).getDrawable()).getBitmap();
        // The card is dismissed before the report dialog opens.
        card.dismiss();

        DebouncedClickListener.lastClickTime = 0;
        info.findViewById(R.id.room_info_report).performClick();
        ((app.chat.ui.ChatReportDialog) ShadowDialog.getLatestDialog()).reportList.performItemClick(null, 0, 0);
        await(() -> "举报成功".equals(latestToast()));

        // cleared here and in this user's history on the server
        DebouncedClickListener.lastClickTime = 0;
        info.findViewById(R.id.room_info_clear).performClick();
        ((ActionSheetDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        // Clearing empties the local list.
        await(() -> chat.messages.isEmpty());
        chat.loadHistory(false);
        // The pull ends with no more pages to load.
        await(() -> !chat.hasMore);
        // Nothing comes back, so the server history was cleared for this user as well.
        assertTrue(chat.messages.isEmpty());

        // 阿丙 gets the code as a chat image: a long press on it in the image viewer joins the group
        java.io.File image = new java.io.File(app.getCacheDir(), "group.png");
        // The code bitmap is written to a PNG in the cache dir; PNG ignores the quality value.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            code.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity mainC = login("13900000003", "passc");
        // The message only needs a type, a packet id and the file path for the viewer.
        org.prirenia.iimm.chat.bean.message.ChatMessage shot = new org.prirenia.iimm.chat.bean.message.ChatMessage();
        shot.setType(2);
        shot.setPacketId("group-code");
        shot.setFilePath(image.getPath());
        // The viewer reads its images from a JSON list under the imageChatMessageList extra.
        org.prirenia.iimm.chat.ui.message.ChatOverviewActivity overview = follow(new android.content.Intent(mainC, org.prirenia.iimm.chat.ui.message.ChatOverviewActivity.class)
                .putExtra("imageChatMessageList", com.alibaba.fastjson.JSON.toJSONString(java.util.List.of(shot))),
                org.prirenia.iimm.chat.ui.message.ChatOverviewActivity.class).get();
        // One message gives one page.
        await(() -> overview.pager.getChildCount() == 1);
        overview.pager.getChildAt(0).performLongClick();
        // The long press menu's first item acts on the code in the image.
        ChatTest.clickDialogItem(0);
        android.content.Intent[] opened = new android.content.Intent[1];
        // A one-slot array lets the lambda keep the intent, since a lambda can only capture
        // effectively final locals.
        await(() -> (opened[0] = next(overview)) != null);
        MucChatActivity chatC = follow(opened[0], MucChatActivity.class).get();
        // 阿丙 is in the group and the join notice shows.
        await(() -> shown(chatC).contains("阿丙加入了群聊"));
    }

    /** The first view of the tree that shows a bitmap. */
    static android.widget.ImageView findImage(android.view.View view) {
        // Depth-first search in pre-order: a view is checked before its children, and children go
        // left to right. Only an ImageView whose drawable is a BitmapDrawable matches; a leaf that
        // doesn't match gives null, and the search goes on to the next sibling.
        if (view instanceof android.widget.ImageView
                && ((android.widget.ImageView) view).getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
            return (android.widget.ImageView) view;
        }
        // Only a ViewGroup has children to search.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ImageView found = findImage(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // No match anywhere in this subtree.
        return null;
    }

    @Test
    public void memberQuitsAndOwnerDisbands() throws Exception {
        server.createRoom(a, "周末聚会", b, c);
        MainActivity mainB = login("13900000002", "passb");
        RoomInfoActivity infoB = openInfo(mainB);
        // confirmExit resets the debounce, taps exit and confirms the action sheet.
        confirmExit(infoB);
        await(infoB::isFinishing);
        // 阿乙 has no stored rooms once they have left.
        assertTrue(FriendDao.getInstance().getAllRooms(b).isEmpty());

        MainActivity main = login("13900000001", "passa");
        RoomInfoActivity info = openInfo(main);
        // The owner's grid no longer lists 阿乙 and offers the disband label.
        assertTrue(!shown(info).contains("阿乙") && shown(info).contains("解散群组"));
        // The room's jid is kept before the info page finishes, for 阿丙's check below.
        String jid = info.roomJid;
        confirmExit(info);
        await(info::isFinishing);
        assertTrue(FriendDao.getInstance().getAllRooms(a).isEmpty());

        login("13900000003", "passc");
        // Either outcome passes for 阿丙: the room row is gone, or it is kept with group status 2.
        await(() -> {
            Friend room = FriendDao.getInstance().getFriend(c, jid);
            return room == null || room.getGroupStatus() == 2;
        });
    }

    @Test
    public void userFindsGroupsJoinsAnOpenOneAndAsksToJoinAVerifiedOne() throws Exception {
        server.createRoom(a, "读书会", b);
        // The second room requires verification.
        server.roomSetting(server.createRoom(a, "读书会·精读", b), "isNeedVerify", 1);
        // 阿丙 belongs to neither room.
        RoomActivity rooms = openRooms(login("13900000003", "passc"));
        rooms.findViewById(R.id.room_search).performClick();
        RoomSearchActivity search = follow(waitForNext(rooms), RoomSearchActivity.class).get();
        search.searchEditText.setText("读书");
        search.findViewById(R.id.room_search_btn).performClick();
        RoomSearchResultActivity result = follow(waitForNext(search), RoomSearchResultActivity.class).get();
        AllRoomFragment found = (AllRoomFragment) result.getSupportFragmentManager().findFragmentById(R.id.room_fragment);
        // The verified room's row shows its two members and the verification note.
        await(() -> shown(result).contains("读书会·精读\n2人 需验证"));
        ListView list = found.refreshListView.getRefreshableView();
        // Row 1 is taken as the verified room, so a request dialog opens instead of the chat.
        list.performItemClick(null, 1, 1);
        SendTextDialog ask = (SendTextDialog) ShadowDialog.getLatestDialog();
        ask.inputView.setText("想一起读书");
        ask.sendView.performClick();
        // Sending the reason only raises the request-sent toast.
        await(() -> result.getString(R.string.join_request_sent).equals(latestToast()));
        // Row 0 is the open room, which is joined at once.
        list.performItemClick(null, 0, 0);
        android.content.Intent[] opened = new android.content.Intent[1];
        await(() -> (opened[0] = next(result)) != null);
        MucChatActivity chat = follow(opened[0], MucChatActivity.class).get();
        await(() -> shown(chat).contains("阿丙加入了群聊"));

        // the owner has the request in the chat list
        MainActivity main = login("13900000001", "passa");
        // The owner's chat list shows the request along with its reason.
        await(() -> shown(main).contains("申请加入群聊：想一起读书"));
    }
    /** The group list's face-to-face row, once the device knows where it is. */
    FaceToFaceGroup faceToFace(MainActivity main) throws Exception {
        // The row can only be tapped after the chat manager holds a latitude, that is, after a
        // location fix has reached the app.
        RoomActivity rooms = openRooms(main);
        await(() -> app.getChatManager().latitude != 0);
        rooms.findViewById(R.id.room_face_to_face).performClick();
        return follow(waitForNext(rooms), FaceToFaceGroup.class).get();
    }

    @Test
    public void neighboursWhoEnterTheSameDigitsMeetInOneGroup() throws Exception {
        // A simulated GPS fix with the current time, plus location permissions, must be in place
        // before faceToFace waits for the latitude.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        // 阿乙 is first: the group is theirs
        FaceToFaceGroup face = faceToFace(login("13900000002", "passb"));
        // Both users enter the same four digits, 2580, at the same place.
        face.passwordEdit.setText("2580");
        // The first user sees only themselves listed.
        await(() -> shown(face).contains("这些朋友也将进入群聊：阿乙"));
        face.joinButton.performClick();
        MucChatActivity chat = follow(waitForNext(face), MucChatActivity.class).get();
        // The group is named after 阿乙, who entered the digits first.
        assertTrue(shown(chat).contains("阿乙的面对面群"));

        FaceToFaceGroup faceC = faceToFace(login("13900000003", "passc"));
        faceC.passwordEdit.setText("2580");
        // 阿丙 sees 阿乙 already waiting with the same digits.
        await(() -> shown(faceC).contains("这些朋友也将进入群聊：阿乙"));
        faceC.joinButton.performClick();
        android.content.Intent[] opened = new android.content.Intent[1];
        await(() -> (opened[0] = next(faceC)) != null);
        MucChatActivity chatC = follow(opened[0], MucChatActivity.class).get();
        await(() -> shown(chatC).contains("阿丙加入了群聊"));
    }

    @Test
    public void aVideoFromTheGroupChatsCameraGoesToTheRoom() throws Exception {
        server.createRoom(a, "周末聚会", b, c);
        RoomActivity rooms = openRooms(login("13900000001", "passa"));
        await(() -> groups(rooms).sectionList.size() == 1);
        groups(rooms).roomRecyclerView.findViewById(R.id.container).performClick();
        MucChatActivity chat = follow(waitForNext(rooms), MucChatActivity.class).get();
        // Camera and audio permissions are granted before the recorder opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.chat_more_btn).performClick();
        chat.findViewById(R.id.chat_camera_btn).performClick();
        VideoRecorderActivity recorder = follow(next(chat), VideoRecorderActivity.class).get();
        // The recorder is handed a 720 by 1280 surface through its listener.
        recorder.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 720, 1280);
        AttachmentTest.touch(recorder.captureLayout.captureButton, android.view.MotionEvent.ACTION_DOWN, 10);
        // Holding the capture button for 1700 ms records a clip that shows as 1'' below.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1700));
        AttachmentTest.touch(recorder.captureLayout.captureButton, android.view.MotionEvent.ACTION_UP, 10);
        // Confirming sends the clip to the room.
        recorder.captureLayout.confirmButton.performClick();
        await(() -> shown(chat).contains("▶ 视频 1''\n送达"));

        MainActivity mainB = login("13900000002", "passb");
        await(() -> shown(mainB).contains("[视频]"));
        MucChatActivity chatB = follow(new android.content.Intent(mainB, MucChatActivity.class)
                .putExtra("userId", FriendDao.getInstance().getAllRooms(b).get(0).getUserId()), MucChatActivity.class).get();
        // 阿乙 sees the video under the sender's nickname.
        assertTrue(shown(chatB).contains("阿甲\n▶ 视频 1''"));
    }

    @Test
    public void anImageThatFailedInTheGroupIsSentAgainAsAnImage() throws Exception {
        server.createRoom(a, "周末聚会", b, c);
        MucChatActivity chat = GroupManageTest.chat(login("13900000001", "passa"), a);
        // With the server unavailable, the image send fails.
        server.unavailable = true;
        ChatMessage image = new ChatMessage();
        image.setType(XmppMessage.TYPE_IMAGE);
        image.setContent(server.baseUrl() + "emoji/sticker?pack=mine&i=0");
        chat.send(image);
        // The message must reach the failed state before the server comes back.
        await(() -> image.getMessageState() == MessageSender.STATE_FAILED);
        server.unavailable = false;
        // Tapping the failed row's state label sends it again.
        chat.contentView.findViewHolderForAdapterPosition(chat.messages.indexOf(image)).itemView
                .findViewById(R.id.chat_state_tv).performClick();
        // The resent message is the newest in the list.
        ChatMessage again = chat.messages.get(chat.messages.size() - 1);
        await(() -> again.getMessageState() == MessageSender.STATE_SENT);
        assertEquals(XmppMessage.TYPE_IMAGE, again.getType());
        // The resend keeps both the image type and the original URL.
        assertEquals(image.getContent(), again.getContent());
    }

    @Test
    public void theGroupChatsFacePanelPutsAnEmojiIntoTheMessage() throws Exception {
        server.createRoom(a, "周末聚会", b, c);
        RoomActivity rooms = openRooms(login("13900000001", "passa"));
        await(() -> groups(rooms).sectionList.size() == 1);
        groups(rooms).roomRecyclerView.findViewById(R.id.container).performClick();
        MucChatActivity chat = follow(waitForNext(rooms), MucChatActivity.class).get();
        // The face button opens the emoji panel.
        chat.findViewById(R.id.chat_face_btn).performClick();
        androidx.recyclerview.widget.RecyclerView[] page = new androidx.recyclerview.widget.RecyclerView[1];
        // The panel's grid is created later, so the wait polls until it exists.
        await(() -> (page[0] = chat.faceView.findViewById(R.id.lst_functions)) != null);
        // The first emoji is tapped into the input box.
        EmojiTest.tap(page[0], 0);
        send(chat, "好");
        // The emoji shows as its bracketed name, followed by the typed text.
        await(() -> shown(chat).contains("[微笑]好\n送达"));
    }
}
