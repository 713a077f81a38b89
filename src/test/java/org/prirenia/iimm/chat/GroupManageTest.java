/*
 * Robolectric tests that drive group management end to end: each test seeds a room through the
 * inherited server object, logs in as one user, and walks the screens by clicking views and
 * following the intents they start. It then logs in as another user to check what that user sees
 * or can do. Static helpers (invite, admins, chat, chatScreen, notices, files) open one screen
 * from a group's info or chat and return it, so several tests share the same navigation.
 * Single-element arrays carry values out of lambdas and helpers, because a lambda may only capture
 * effectively final locals. Results of screens started for a result are passed back by hand with
 * receiveResult.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.chat.ui.DebouncedClickListener;
import app.chat.util.ChatUtils;
import app.chat.ui.SendTextDialog;
import app.fensarex.ui.FensaRexDownloader;
import app.net.client.HttpClientHolder;
import app.util.UiUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.me.SelectFriendsActivity;
import org.prirenia.iimm.chat.ui.me.SettingActivity;
import org.prirenia.iimm.chat.ui.me.sendgroupmessage.ChatActivityForSendGroup;
import org.prirenia.iimm.chat.ui.message.multi.AddContactsActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.message.multi.DeleteGroupMemberActivity;
import org.prirenia.iimm.chat.ui.message.multi.GroupMoreFeaturesActivity;
import org.prirenia.iimm.chat.ui.message.multi.GroupSignActivity;
import org.prirenia.iimm.chat.ui.message.multi.GroupStrongReminderActivity;
import org.prirenia.iimm.chat.ui.message.multi.NoticeActivity;
import org.prirenia.iimm.chat.ui.message.multi.NoticeListActivity;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;
import org.prirenia.iimm.chat.ui.message.multi.RoomReadListActivity;
import org.prirenia.iimm.chat.ui.message.multi.SetManagerActivity;
import org.prirenia.iimm.chat.ui.fensarex.AddFensaRexActivity;
import org.prirenia.iimm.chat.ui.fensarex.FensaRexDetails;
import org.prirenia.iimm.chat.ui.fensarex.FensaRexListActivity;
import org.prirenia.iimm.chat.ui.fensarex.FensaRexPreviewActivity;
import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantAddKeywordActivity;
import org.prirenia.iimm.chat.ui.message.assistant.GroupAssistantDetailActivity;
import org.prirenia.iimm.chat.ui.message.assistant.SelectGroupAssistantActivity;
import org.prirenia.iimm.chat.view.ChatToolsView;

/** Managing a group from its info screen: invite, remove, roles, mute ... */
public class GroupManageTest extends GroupTestBase {

    /** The invite screen from the group's info, with the friend userId picked. */
    static AddContactsActivity invite(RoomInfoActivity info, String userId) throws Exception {
        // The cell just past the last displayed member is tapped to reach the invite screen; the
        // remove cell sits one further on.
        tapMember(info, info.displayedMembers.size());
        AddContactsActivity invite = follow(waitForNext(info), AddContactsActivity.class).get();
        // A one-slot array, so the polling lambda can write the found row; -1 means the friend is
        // not listed yet.
        int[] row = {-1};
        await(() -> {
            // The loop has no break, so on duplicate ids the last matching row wins; the wait ends
            // only once the friend list has loaded with userId in it.
            for (int i = 0; i < invite.sortFriends.size(); i++) {
                if (invite.sortFriends.get(i).value.getUserId().equals(userId)) {
                    row[0] = i;
                }
            }
            // For example, if the friend sits at index 2 the condition turns true, and that index
            // is then clicked below as both position and id.
            return row[0] >= 0;
        });
        ((ListView) invite.findViewById(R.id.list_view)).performItemClick(null, row[0], row[0]);
        return invite;
    }

    @Test
    public void aMembersInvitationWaitsForTheOwnerWhoInvitesAtOnce() throws Exception {
        // The room is created with a as owner and only b as member, so c starts outside it.
        String room = server.createRoom(a, "周末聚会", b);
        // With verification on, an invitation from the ordinary member b must not add c directly,
        // which the assertion below checks.
        server.roomSetting(room, "isNeedVerify", 1);
        // c must be b's friend, or b's invite list would not offer c.
        server.makeFriends(b, c);
        AddContactsActivity inviteB = invite(openInfo(login("13900000002", "passb")), c);
        inviteB.findViewById(R.id.ok_btn).performClick();
        // The confirm button opens a dialog for a note to the owner; the note text is later looked
        // for in the owner's copy of the request.
        SendTextDialog ask = (SendTextDialog) ShadowDialog.getLatestDialog();
        ask.inputView.setText("一起来玩");
        ask.sendView.performClick();
        await(inviteB::isFinishing);
        assertFalse(server.isMember(room, c));

        // Logging in as the owner, the test waits until a's latest message from b has type 916 and
        // its objectId carries both c's id and the note.
        MainActivity main = login("13900000001", "passa");
        await(() -> {
            ChatMessage request = ChatMessageDao.getInstance().getLastChatMessage(a, b);
            return request != null && request.getType() == 916 && request.getObjectId().contains(c)
                    && request.getObjectId().contains("一起来玩");
        });
        // The same invite helper, run by the owner, adds c at once without a request.
        AddContactsActivity invite = invite(openInfo(main), c);
        invite.findViewById(R.id.ok_btn).performClick();
        await(invite::isFinishing);
        assertTrue(server.isMember(room, c));
    }

    @Test
    public void ownerRemovesAMemberWhoIsTold() throws Exception {
        // Owner a plus b and c gives the remove screen three rows, with the owner first.
        String room = server.createRoom(a, "周末聚会", b, c);
        RoomInfoActivity info = openInfo(login("13900000001", "passa"));
        // displayedMembers.size() is the add cell, so one past it is the remove cell.
        tapMember(info, info.displayedMembers.size() + 1);
        DeleteGroupMemberActivity remove = follow(waitForNext(info), DeleteGroupMemberActivity.class).get();
        await(() -> remove.memberList.size() == 3);
        ListView list = remove.refreshListView.getRefreshableView();
        // Row 0 is the owner; picking it only brings up the toast that a user cannot remove
        // themself.
        list.performItemClick(null, 0, 0);
        await(() -> remove.getString(R.string.delete_member_not_self).equals(latestToast()));
        // b and c fill rows 1 and 2 in either order, so c's row is looked up rather than fixed.
        int row = remove.memberList.get(1).getUserId().equals(c) ? 1 : 2;
        list.performItemClick(null, row, row);
        // The count view confirms the removal, and the list then drops to two rows.
        remove.countView.performClick();
        await(() -> remove.memberList.size() == 2);
        assertFalse(server.isMember(room, c));

        // On c's device the room entry must either be gone or carry group status 3.
        login("13900000003", "passc");
        await(() -> {
            Friend gone = FriendDao.getInstance().getFriend(c, info.roomJid);
            return gone == null || gone.getGroupStatus() == 3;
        });
    }

    /** The owner's admin screen, with the members listed; the row of userId. */
    static int admins(RoomInfoActivity info, SetManagerActivity[] screen, String userId) throws Exception {
        // The owner's set-manager screen lists the two non-owner members, b and c.
        info.findViewById(R.id.room_info_set_manager).performClick();
        // The screen goes out through the array while the row of userId is returned; with two
        // rows, if row 0 is not userId it must be row 1.
        SetManagerActivity set = screen[0] = follow(waitForNext(info), SetManagerActivity.class).get();
        await(() -> set.members.size() == 2);
        return set.members.get(0).value.getUserId().equals(userId) ? 0 : 1;
    }

    @Test
    public void ownerMakesAMemberAdminAndTakesItBack() throws Exception {
        server.createRoom(a, "周末聚会", b, c);
        RoomInfoActivity info = openInfo(login("13900000001", "passa"));
        SetManagerActivity[] set = new SetManagerActivity[1];
        // Clicking the row toggles the role, shown by the "set as admin" toast.
        int row = admins(info, set, b);
        set[0].listView.performItemClick(null, row, row);
        await(() -> "已设为管理员".equals(latestToast()));
        // The screen is finished so that admins() can later open a fresh one from a new info
        // screen.
        set[0].finish();

        // the admin's info has the remove cell too, and a member opens from the grid
        RoomInfoActivity infoB = openInfo(login("13900000002", "passb"));
        // b's own role reads 2, the value the member list holds after the set-as-admin toast.
        assertEquals(2, infoB.myRole);
        // Three members plus the add cell and the remove cell make five grid items for an admin.
        assertEquals(5, infoB.memberAdapter.getItemCount());
        // c is looked for at cells 0 and 1, and otherwise taken to be at cell 2 of the three
        // members.
        int cell = infoB.displayedMembers.get(0).getUserId().equals(c) ? 0 : infoB.displayedMembers.get(1).getUserId().equals(c) ? 1 : 2;
        tapMember(infoB, cell);
        // Tapping a member cell starts BasicInfoActivity with that member's userId as the extra.
        android.content.Intent profile = waitForNext(infoB);
        assertEquals(c, profile.getStringExtra("userId"));
        assertEquals(org.prirenia.iimm.chat.ui.other.BasicInfoActivity.class.getName(), profile.getComponent().getClassName());

        // the role is the server's: the owner's screen shows it again
        int again = admins(openInfo(login("13900000001", "passa")), set, b);
        assertTrue(set[0].members.get(again).value.getRole() == 2);
        // A second click on the same row revokes the role, and the list then holds 3 for b.
        set[0].listView.performItemClick(null, again, again);
        await(() -> "已取消管理员".equals(latestToast()));
        assertTrue(set[0].members.get(again).value.getRole() == 3);
    }

    @Test
    public void ownerMutesAMemberWhoCannotSend() throws Exception {
        server.createRoom(a, "周末聚会", b, c);
        RoomInfoActivity info = openInfo(login("13900000001", "passa"));
        info.findViewById(R.id.room_info_features).performClick();
        GroupMoreFeaturesActivity features = follow(waitForNext(info), GroupMoreFeaturesActivity.class).get();
        await(() -> features.members.size() == 2);
        // The features list holds b and c, so c's row is 0 or 1.
        int row = features.members.get(0).getUserId().equals(c) ? 0 : 1;
        ((com.handmark.pulltorefresh.library.PullToRefreshListView) features.findViewById(R.id.delete_member_list))
                .getRefreshableView().performItemClick(null, row, row);
        // Item 0 of the dialog that the member click opens is the one that mutes; the row then
        // gains the muted label after the nickname.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> shown(features).contains("阿丙（禁言中）"));

        // Logging in as c and sending to the group must fail.
        cannotSend(login("13900000003", "passc"), c);
    }

    /** The user's message in the group fails. */
    void cannotSend(MainActivity main, String userId) throws Exception {
        // Opens the chat of the only room in userId's room list.
        MucChatActivity chat = chat(main, userId);
        send(chat, "大家好");
        // Only the newest message is checked, and it must end in the failed state; an empty list
        // keeps the test waiting.
        await(() -> !chat.messages.isEmpty()
                && chat.messages.get(chat.messages.size() - 1).getMessageState() == MessageSender.STATE_FAILED);
    }

    /** The chat of the user's one group. */
    static MucChatActivity chat(MainActivity main, String userId) throws Exception {
        return chatScreen(main, userId).get();
    }

    static org.robolectric.android.controller.ActivityController<MucChatActivity> chatScreen(MainActivity main, String userId) throws Exception {
        // Rooms arrive in the local database after login, so the test waits for at least one; each
        // test creates a single room, making index 0 that room.
        await(() -> !FriendDao.getInstance().getAllRooms(userId).isEmpty());
        Friend room = FriendDao.getInstance().getAllRooms(userId).get(0);
        // The controller is returned rather than the activity, so callers can later pause, stop or
        // restart the chat.
        return follow(new android.content.Intent(main, MucChatActivity.class)
                .putExtra("userId", room.getUserId()), MucChatActivity.class);
    }

    @Test
    public void aSenderSeesWhoReadTheirMessage() throws Exception {
        String room = server.createRoom(a, "周末聚会", b, c);
        // showRead enables read receipts in the room; without it no read state would be displayed.
        server.roomSetting(room, "showRead", 1);
        MucChatActivity chatA = chat(login("13900000001", "passa"), a);
        send(chatA, "周六见");
        // a's message must reach the sent state before b logs in, or b would have nothing to read.
        await(() -> chatA.messages.get(chatA.messages.size() - 1).getMessageState() == MessageSender.STATE_SENT);
        MucChatActivity chatB = chat(login("13900000002", "passb"), b);
        // Once b's chat shows the message with showRead on, b has read it.
        await(() -> shown(chatB).contains("周六见") && chatB.showRead);

        MucChatActivity again = chat(login("13900000001", "passa"), a);
        // Back as a, the chat state view shows the read label; clicking it lists who read the
        // message.
        await(() -> shown(again).contains("已读"));
        again.findViewById(R.id.chat_state_tv).performClick();
        RoomReadListActivity read = follow(waitForNext(again), RoomReadListActivity.class).get();
        await(() -> shown(read).contains("阿乙"));
        // c never opened the chat, so only b appears on the read list.
        assertFalse(shown(read).contains("阿丙"));
    }

    @Test
    public void aStrongReminderShowsOverTheMembersScreen() throws Exception {
        server.createRoom(a, "周末聚会", b, c);
        org.robolectric.android.controller.ActivityController<MucChatActivity> screen = chatScreen(login("13900000001", "passa"), a);
        MucChatActivity chat = screen.get();
        send(chat, "周六九点集合");
        // The index is taken once, right after sending, and the wait also needs that row bound to
        // a view holder so its view can be long-pressed.
        int last = chat.messages.size() - 1;
        await(() -> chat.messages.get(last).getMessageState() == MessageSender.STATE_SENT
                && chat.contentView.findViewHolderForAdapterPosition(last) != null);
        chat.contentView.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.chat_content_tv).performLongClick();
        // Item 5 of the long-press menu sends the strong reminder, confirmed by the toast below.
        ChatTest.clickDialogItem(5);
        assertTrue("已发出强提醒".equals(latestToast()));
        // The chat is paused and stopped so it is not left resumed when b logs in.
        screen.pause().stop();

        MainActivity main = login("13900000002", "passb");
        android.content.Intent[] found = new android.content.Intent[1];
        // The assignment inside the lambda keeps the intent that b's main screen starts on its own
        // when the reminder arrives.
        await(() -> (found[0] = next(main)) != null);
        GroupStrongReminderActivity reminder = follow(found[0], GroupStrongReminderActivity.class).get();
        // The reminder text is the room name, a newline, then the sender's nickname and message.
        assertTrue(shown(reminder).contains("周末聚会\n阿甲：周六九点集合"));
        reminder.findViewById(R.id.strong_reminder_open).performClick();
        // The open button leads back into the group chat.
        assertTrue(waitForNext(reminder).getComponent().getClassName().equals(MucChatActivity.class.getName()));
    }

    @Test
    public void ownerMutesTheWholeGroup() throws Exception {
        server.createRoom(a, "周末聚会", b, c);
        RoomInfoActivity info = openInfo(login("13900000001", "passa"));
        info.muteAllBox.performClick();
        // A toast confirms the saved room setting before any check is made.
        await(() -> info.getString(R.string.room_setting_saved).equals(latestToast()));
        // The mute-all flag is stored as a boolean preference whose key is the fixed prefix plus
        // the room jid, so each room has its own flag.
        assertTrue(UiUtils.getBooleanPref(info, "group_all_shut_up" + info.roomJid, false));
        // Member b then fails to send, like a single muted member.
        cannotSend(login("13900000002", "passb"), b);
    }

    @Test
    public void ownerPublishesANoticeTheMembersSee() throws Exception {
        server.createRoom(a, "周末聚会", b, c);
        RoomInfoActivity info = openInfo(login("13900000001", "passa"));
        NoticeListActivity list = notices(info);
        list.findViewById(R.id.notice_publish).performClick();
        // The publish intent is kept, because receiveResult below matches the result to the intent
        // that started the screen.
        android.content.Intent publish = waitForNext(list);
        NoticeActivity notice = follow(publish, NoticeActivity.class).get();
        notice.contentEdit.setText("周六上午九点集合");
        notice.findViewById(R.id.send_tv).performClick();
        await(notice::isFinishing);
        // The notice screen's result code and data are passed back to the list by hand, after
        // which the list shows the new notice.
        Shadows.shadowOf(list).receiveResult(publish, Shadows.shadowOf(notice).getResultCode(), Shadows.shadowOf(notice).getResultIntent());
        await(() -> shown(list).contains("周六上午九点集合"));

        MainActivity mainB = login("13900000002", "passb");
        // b's main screen shows the notice with the group-notice prefix, and so does the notice
        // bar in b's chat.
        await(() -> shown(mainB).contains("群公告：周六上午九点集合"));
        // the chat shows the latest notice; a tap lists them
        MucChatActivity chatB = chat(mainB, b);
        await(() -> chatB.noticeBar.isShown() && shown(chatB).contains("群公告：周六上午九点集合"));
        chatB.noticeBar.performClick();
        NoticeListActivity listB = follow(waitForNext(chatB), NoticeListActivity.class).get();
        await(() -> shown(listB).contains("周六上午九点集合"));
    }

    static NoticeListActivity notices(RoomInfoActivity info) throws Exception {
        // The debounce timestamp is cleared first, so this click cannot be dropped as coming too
        // soon after an earlier one.
        DebouncedClickListener.lastClickTime = 0;
        info.findViewById(R.id.room_info_notice).performClick();
        return follow(waitForNext(info), NoticeListActivity.class).get();
    }

    @Test
    public void ownerDeletesANoticeFromTheList() throws Exception {
        String room = server.createRoom(a, "周末聚会", b, c);
        // fastjson accepts the unquoted keys and single quotes here, which seeds one notice by a
        // that the list should show.
        server.roomSetting(room, "notices", JSON.parseArray("[{id:'n1',userId:'" + a + "',nickname:'阿甲',time:1700000000,text:'旧的公告'}]"));
        NoticeListActivity list = notices(openInfo(login("13900000001", "passa")));
        await(() -> shown(list).contains("旧的公告"));
        ListView rows = list.listView.getRefreshableView();
        // The listener is called directly; the first data row sits after the pull-to-refresh
        // header views, so its position is the header count.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, rows.getHeaderViewsCount(), 0);
        // The positive button confirms deletion, leaving the empty-list text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shown(list).contains("暂无群公告"));
    }

    @Test
    public void aMemberSharesAFileTheOwnerDeletes() throws Exception {
        String room = server.createRoom(a, "周末聚会", b, c);
        // allowUploadFile lets ordinary members like b upload, and b is the one adding a file
        // here.
        server.roomSetting(room, "allowUploadFile", 1);
        FensaRexListActivity files = files(openInfo(login("13900000002", "passb")));
        files.findViewById(R.id.fensarex_add).performClick();
        // The upload intent is kept so its result can be passed back to the list below.
        android.content.Intent upload = waitForNext(files);
        AddFensaRexActivity add = follow(upload, AddFensaRexActivity.class).get();
        // The pick button starts a file chooser; a file is then written and handed back as that
        // chooser's result with a file uri.
        add.uploadDialog.findViewById(R.id.fensarex_pick).performClick();
        java.io.File picked = new java.io.File(app.getFilesDir(), "行程.txt");
        java.nio.file.Files.write(picked.toPath(), "周六九点集合".getBytes("UTF-8"));
        Shadows.shadowOf(add).receiveResult(waitForNext(add), android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
        await(add::isFinishing);
        // The add screen's result goes back to the list, which then shows the file name.
        Shadows.shadowOf(files).receiveResult(upload, Shadows.shadowOf(add).getResultCode(), Shadows.shadowOf(add).getResultIntent());
        await(() -> shown(files).contains("行程.txt"));

        FensaRexListActivity owner = files(openInfo(login("13900000001", "passa")));
        // The owner's list shows the uploader's nickname on the row.
        await(() -> shown(owner).contains("阿乙"));
        ListView rows = owner.findViewById(R.id.fensarex_list);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        // The delete entry of the long-press dialog removes the file for everyone, leaving the
        // empty-list text.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.fensarex_delete).performClick();
        await(() -> shown(owner).contains("暂无群文件"));
    }

    @Test
    public void aMemberUploadsTheFilesCheckedInTheDevicesList() throws Exception {
        String room = server.createRoom(a, "周末聚会", b, c);
        server.roomSetting(room, "allowUploadFile", 1);
        java.io.File plan = new java.io.File(app.getExternalFilesDir(null), "行程.pdf");
        java.nio.file.Files.write(plan.toPath(), "周六九点集合".getBytes("UTF-8"));
        // The media provider test double lists only the paths in this static list, so it is
        // cleared and given just the pdf.
        AttachmentTest.MediaFiles.paths.clear();
        AttachmentTest.MediaFiles.paths.add(plan.getPath());
        // The provider is registered under the authority media before the add screen loads its
        // list.
        org.robolectric.Robolectric.setupContentProvider(AttachmentTest.MediaFiles.class, "media");
        FensaRexListActivity files = files(openInfo(login("13900000002", "passb")));
        files.findViewById(R.id.fensarex_add).performClick();
        android.content.Intent upload = waitForNext(files);
        AddFensaRexActivity add = follow(upload, AddFensaRexActivity.class).get();
        // the documents' tab lists the device's pdf
        await(() -> add.uploadDialog.adapter.getCount() == 1);
        // Checking row 0 and pressing send uploads the one listed pdf without going through a
        // chooser.
        add.uploadDialog.listView.performItemClick(null, 0, 0);
        add.uploadDialog.findViewById(R.id.file_picker_send).performClick();
        await(add::isFinishing);
        Shadows.shadowOf(files).receiveResult(upload, Shadows.shadowOf(add).getResultCode(), Shadows.shadowOf(add).getResultIntent());
        await(() -> shown(files).contains("行程.pdf"));
    }

    @Test
    public void aMemberDownloadsASharedFileAndOpensIt() throws Exception {
        String room = server.createRoom(a, "周末聚会", b, c);
        byte[] plan = "周六九点集合，带上雨伞".getBytes("UTF-8");
        // The file is shared by a directly on the server, so b sees it at row 0 of the list.
        server.roomFiles.share(room, a, "行程.txt", plan);
        FensaRexListActivity files = files(openInfo(login("13900000002", "passb")));
        await(() -> shown(files).contains("行程.txt"));
        ((ListView) files.findViewById(R.id.fensarex_list)).performItemClick(null, 0, 0);
        FensaRexDetails details = follow(waitForNext(files), FensaRexDetails.class).get();
        details.downloadButton.performClick();
        // The button text changes to the downloaded label once the file is saved.
        await(() -> "已下载".equals(details.downloadButton.getText().toString()));
        // The bytes saved under the file's name must equal the bytes shared.
        assertArrayEquals(plan, java.nio.file.Files.readAllBytes(FensaRexDownloader.downloadFile("行程.txt").toPath()));
        details.findViewById(R.id.fensarex_detail_open).performClick();
        FensaRexPreviewActivity preview = follow(waitForNext(details), FensaRexPreviewActivity.class).get();
        // The preview shows the file's text, decoded as UTF-8 like the bytes written.
        assertTrue(shown(preview).contains("周六九点集合，带上雨伞"));

        // the owner's long press clears the download on this device
        FensaRexListActivity owner = files(openInfo(login("13900000001", "passa")));
        await(() -> shown(owner).contains("行程.txt"));
        ListView rows = owner.findViewById(R.id.fensarex_list);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        // The reset entry deletes only the local download; the file stays listed on the server.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.fensarex_reset).performClick();
        assertFalse(FensaRexDownloader.downloadFile("行程.txt").exists());
        // After the reset the long-press dialog is also closed.
        assertFalse(owner.dialog.isShowing());
    }

    static FensaRexListActivity files(RoomInfoActivity info) throws Exception {
        info.findViewById(R.id.room_info_files).performClick();
        return follow(waitForNext(info), FensaRexListActivity.class).get();
    }

    @Test
    public void aMemberSignsInOnceADayAndSeesTheDaysSigned() throws Exception {
        server.createRoom(a, "周末聚会", b, c);
        RoomInfoActivity info = openInfo(login("13900000002", "passb"));
        // Cleared so the sign click is not taken as a repeat of the earlier click.
        DebouncedClickListener.lastClickTime = 0;
        info.findViewById(R.id.room_info_sign).performClick();
        GroupSignActivity sign = follow(waitForNext(info), GroupSignActivity.class).get();
        sign.signButton.performClick();
        // One sign-in gives a streak of one day and the signed-today text, and the button is
        // disabled so a second sign-in is not possible the same day.
        await(() -> shown(sign).contains("你已连续签到1天") && shown(sign).contains("今天已签到"));
        assertFalse(sign.signButton.isEnabled());
        // the days signed: the list, and today marked in the calendar
        int[] today = ChatUtils.getTodayYmd();
        // Dates are zero-padded, so month 3 and day 5 appear as -03-05 after the year.
        await(() -> shown(sign).contains(String.format("%d-%02d-%02d", today[0], today[1], today[2])));
        sign.findViewById(R.id.group_sign_calendar).performClick();
        android.view.View calendar = sign.signDialog.getWindow().getDecorView();
        // Today's calendar cell reads the day number, a newline, then the signed label.
        await(() -> visibleText(calendar).contains(today[2] + "\n已签"));
        // its title names the month shown, and follows a swipe back a month
        assertTrue(visibleText(calendar).startsWith(today[0] + " - " + today[1] + "\n"));
        ((androidx.viewpager.widget.ViewPager) ((android.view.ViewGroup) calendar.findViewById(android.R.id.custom)).getChildAt(0)).setCurrentItem(11);
        // The expected title after moving the pager to page 11 comes from the same
        // ChatUtils.addMonths helper, given page 11, the year before this one and this month.
        int[] before = ChatUtils.addMonths(11, today[0] - 1, today[1]);
        await(() -> visibleText(calendar).startsWith(before[0] + " - " + before[1] + "\n"));
    }

    @Test
    public void theOwnerAddsAnAssistantFromTheChatToolsAndGivesItKeywords() throws Exception {
        server.createRoom(a, "周末聚会", b);
        org.robolectric.android.controller.ActivityController<MucChatActivity> screen = chatScreen(login("13900000001", "passa"), a);
        MucChatActivity chat = screen.get();
        chat.findViewById(R.id.chat_tools_btn).performClick();
        ChatToolsView tools = chat.findViewById(R.id.chat_tools_view);
        // The tools list one assistant to start with; tapping it opens the assistant picker.
        await(() -> tools.assistantAdapter.getCount() == 1);
        tools.performItemClick(null, 0, 0);
        SelectGroupAssistantActivity select = follow(waitForNext(chat), SelectGroupAssistantActivity.class).get();
        await(() -> select.adapter.getCount() == 1);
        // A fresh row view is built for position 0 so its add button can be clicked, which joins
        // that assistant to the group.
        select.adapter.getView(0, null, null).findViewById(R.id.assistant_add).performClick();
        await(() -> select.joinedAssistants.size() == 1);
        ((ListView) select.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        GroupAssistantDetailActivity detail = follow(waitForNext(select), GroupAssistantDetailActivity.class).get();
        await(() -> shown(detail).contains("关键词回复") && shown(detail).contains("移除"));
        detail.keywordsView.performClick();
        GroupAssistantAddKeywordActivity keywords = follow(waitForNext(detail), GroupAssistantAddKeywordActivity.class).get();
        keywords.keywordEdit.setText("集合");
        keywords.replyEdit.setText("周六九点，东门");
        keywords.saveButton.performClick();
        // A save adds one keyword and clears the keyword field for the next one.
        await(() -> keywords.keyWords.size() == 1 && keywords.keywordEdit.length() == 0);
        // a tap on the tag edits it, its delete button removes it
        keywords.tagLayout.getChildAt(0).performClick();
        keywords.replyEdit.setText("周六十点，西门");
        keywords.saveButton.performClick();
        await(() -> "周六十点，西门".equals(keywords.keyWords.get(0).getValue()) && !keywords.hasChanges);
        // a member's message with the keyword gets the assistant's reply
        send(chat, "明天几点集合？");
        await(() -> shown(chat).contains("周六十点，西门"));
        // two keywords, their deletes tapped back to back (no dialog holds the second tap); the
        // first reply is in (not yet handled) before the second tap, so it is handled first
        keywords.keywordEdit.setText("地点");
        keywords.replyEdit.setText("东门");
        keywords.saveButton.performClick();
        await(() -> keywords.keyWords.size() == 2 && keywords.tagLayout.getChildCount() == 2);
        keywords.tagLayout.getChildAt(0).findViewById(R.id.keyword_tag_delete).performClick();
        // The delete request is waited out by polling the shared HTTP client's running-call count
        // every 10 ms.
        while (HttpClientHolder.instance.client.dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        // Index 1 still exists because the first delete's reply is not yet applied, so the layout
        // still holds both tags.
        keywords.tagLayout.getChildAt(1).findViewById(R.id.keyword_tag_delete).performClick();
        await(() -> keywords.keyWords.isEmpty() && keywords.tagLayout.getChildCount() == 0);
        // back in the chat, the open tools list the group's assistant; the button closes them
        screen.pause().stop().restart().start().resume();
        await(() -> tools.assistantAdapter.getCount() == 2);
        // The same tools button that opened the panel hides it again.
        chat.findViewById(R.id.chat_tools_btn).performClick();
        await(() -> !tools.isShown());
    }

    @Test
    public void aVipBroadcastsOneMessageToEachChosenFriend() throws Exception {
        login("13900000001", "passa");
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.send_group_rl).performClick();
        // Before vip is set the feature is refused with a toast and starts no screen.
        waitFor(() -> "该功能暂不可用".equals(latestToast()));
        assertNull(next(setting));

        // With vip set on the server, the same click opens the friend picker.
        server.setVip(a, 1);
        setting.findViewById(R.id.send_group_rl).performClick();
        SelectFriendsActivity pick = follow(waitForNext(setting), SelectFriendsActivity.class).get();
        await(() -> pick.adapter.getCount() > 0);
        for (int i = 0; i < pick.adapter.getCount(); i++) {
            // Each friend whose nickname starts with the shared prefix is checked, which gives the
            // two friends b and c, as the next screen's header confirms.
            if (pick.indexedFriends.get(i).value.getNickName().startsWith("阿")) {
                pick.listView.performItemClick(null, i, i);
            }
        }
        pick.doneButton.performClick();
        ChatActivityForSendGroup send = follow(waitForNext(pick), ChatActivityForSendGroup.class).get();
        assertTrue(shown(send).contains("2位好友"));
        send.bottom.inputText.setText("周六一起爬山");
        send.findViewById(R.id.send_group_send_btn).performClick();
        java.io.File png = new java.io.File(send.getCacheDir(), "trip.png");
        // The bytes begin with the PNG signature, so the file passes as an image.
        java.nio.file.Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2});
        send.findViewById(R.id.send_group_image_btn).performClick();
        // The image picker intent is answered with the file's uri, sending the image to both
        // friends.
        android.content.Intent image = Shadows.shadowOf(send).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(send).receiveResult(image, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(png)));
        // Each recipient must end with two sent messages from a: the text and the image.
        for (String to : new String[]{b, c}) {
            await(() -> ChatMessageDao.getInstance().getSingleChatMessages(a, to, Long.MAX_VALUE, 10).stream()
                    .filter(m -> m.getMessageState() == MessageSender.STATE_SENT).count() == 2);
        }
        String[][] friends = {{"13900000002", "passb", b}, {"13900000003", "passc", c}};
        for (String[] friend : friends) {
            login(friend[0], friend[1]);
            // On each friend's own device both messages arrive, one of them the text.
            await(() -> {
                java.util.List<ChatMessage> got = ChatMessageDao.getInstance().getSingleChatMessages(friend[2], a, Long.MAX_VALUE, 10);
                return got.size() == 2 && got.stream().anyMatch(m -> "周六一起爬山".equals(m.getContent()));
            });
        }
    }
}
