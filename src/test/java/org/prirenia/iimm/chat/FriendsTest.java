/*
 * Tests contacts and friend features under Robolectric with two users, a and b, registered on the
 * test server before each test. The two users log in in turn within one process, so a notice sent
 * to one is read at that user's next login. The @Before step clears static listener and receipt
 * state and registers the users, and the @After step stops the service manager opened by login.
 * The helpers open the contacts tab, search for a user, and open the phone-contacts screen backed
 * by the PhoneBook provider. Most checks read the local FriendDao, NewFriendDao and LabelDao
 * records, or the test server's own fields.
 */
package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.chat.discover.ContactsFragment;
import app.chat.ui.ContentConfirmDialog;
import app.im.client.core.xmpp.ListenerRegistry;
import app.util.UiUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.LabelDao;
import org.prirenia.iimm.chat.db.dao.NewFriendDao;
import org.prirenia.iimm.chat.search.SearchAllActivity;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.contacts.BlackActivity;
import org.prirenia.iimm.chat.ui.contacts.ContactsActivity;
import org.prirenia.iimm.chat.ui.contacts.ContactsMsgInviteActivity;
import org.prirenia.iimm.chat.ui.contacts.NewFriendActivity;
import org.prirenia.iimm.chat.ui.contacts.PublishNumberActivity;
import org.prirenia.iimm.chat.ui.contacts.SendContactsActivity;
import org.prirenia.iimm.chat.ui.contacts.label.CreateLabelActivity;
import org.prirenia.iimm.chat.ui.contacts.label.LabelActivity;
import org.prirenia.iimm.chat.ui.contacts.label.SelectLabelFriendActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.message.single.PersonDataSetActivity;
import org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity;
import org.prirenia.iimm.chat.ui.message.single.SetLabelActivity;
import org.prirenia.iimm.chat.ui.message.single.SetRemarkActivity;
import org.prirenia.iimm.chat.ui.nearby.PublicNumberListActivity;
import org.prirenia.iimm.chat.ui.nearby.PublicNumberSearchActivity;
import org.prirenia.iimm.chat.ui.nearby.UserAddActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;
import org.prirenia.iimm.chat.ui.other.MoreInfoActivity;
import org.prirenia.iimm.chat.xmpp.XmppReceiptImpl;

/**
 * Contacts and friends with two users on the server stand-in, taking turns in this one process:
 * finding a user, the friend request and its acceptance on the other side, and the contacts tab.
 */
public class FriendsTest extends AppTestBase {
    /**
     * The user ids returned by server.register, set fresh before each test.
     */
    String a;
    String b;

    @Before
    public void twoUsers() {
        // Static fields outlive a single test in this JVM, so the registry and the receipt ids
        // from the previous test are dropped here.
        ListenerRegistry.instance = null;
        XmppReceiptImpl.receiptIds.clear();
        a = server.register("13900000001", "passa", "阿甲");
        b = server.register("13900000002", "passb", "阿乙");
    }

    @After
    public void closeChannel() {
        // serviceManager stays null when the test never logged in.
        if (app.serviceManager != null) {
            app.serviceManager.stop();
        }
    }

    ContactsFragment contacts(MainActivity main) throws Exception {
        // The fragment is tagged with the radio button's id as a string, so checking the button
        // and then looking up that tag finds it.
        main.tabGroup.check(R.id.rb_tab_2);
        ContactsFragment[] found = new ContactsFragment[1];
        // Waits for the adapter as well, since rows and the header are read from it right after.
        waitFor(() -> (found[0] = (ContactsFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_tab_2))) != null && found[0].adapter != null);
        return found[0];
    }

    /** Searches the keyword on the add-friend screen and opens the first user found. */
    BasicInfoActivity find(String keyword) throws Exception {
        UserAddActivity add = open(UserAddActivity.class);
        add.searchInput.setText(keyword);
        // Clicking the result container starts the search for the typed keyword.
        add.resultContainer.performClick();
        waitFor(() -> add.adapter.getCount() > 0);
        ListView list = add.findViewById(R.id.user_list);
        list.performItemClick(null, 0, 0);
        BasicInfoActivity info = follow(next(add), BasicInfoActivity.class).get();
        // The user's profile loads asynchronously after the screen opens.
        waitFor(() -> info.user != null);
        return info;
    }

    @Test
    public void requestIsAcceptedAndBothContactsListEachOther() throws Exception {
        login("13900000001", "passa");
        BasicInfoActivity info = find("13900000002");
        assertTrue(visibleText(info.getWindow().getDecorView()).contains("阿乙"));
        info.addButton.performClick();
        waitFor(() -> "好友请求已发送".equals(latestToast()));
        // a's stored request record toward b has state 10 after sending; after acceptance it reads
        // 13.
        assertEquals(10, NewFriendDao.getInstance().getNewFriendMsg(a, b).getState());

        // B: the request arrives on the channel, the contacts tab shows it, B accepts
        MainActivity mainB = login("13900000002", "passb");
        ContactsFragment contactsB = contacts(mainB);
        waitFor(() -> contactsB.newFriendBadge.getVisibility() == View.VISIBLE);
        // One pending request shows as "1" on the badge.
        assertEquals("1", contactsB.newFriendBadge.getText().toString());
        contactsB.headerView.findViewById(R.id.ll_header_friend).performClick();
        NewFriendActivity requests = follow(next(mainB), NewFriendActivity.class).get();
        String shown = visibleText(requests.getWindow().getDecorView());
        assertTrue(shown, shown.contains("阿甲\n我是阿甲\n"));
        // Opening the requests screen clears the badge.
        waitFor(() -> contactsB.newFriendBadge.getVisibility() == View.GONE);
        // getView builds the first row afresh from the adapter, and its commit button accepts the
        // request.
        requests.fragment.listView.getAdapter().getView(0, null, requests.fragment.listView)
                .findViewById(R.id.btn_commit).performClick();
        // b's record of a reaches status 2 once the acceptance is saved.
        waitFor(() -> FriendDao.getInstance().getFriend(b, a) != null && FriendDao.getInstance().getFriend(b, a).getStatus() == 2);
        waitFor(() -> visibleText(contactsB.listView).contains("阿甲"));

        // A: the acceptance (501) arrives and B is in A's contacts
        MainActivity mainA = login("13900000001", "passa");
        waitFor(() -> FriendDao.getInstance().getFriend(a, b) != null && FriendDao.getInstance().getFriend(a, b).getStatus() == 2);
        // a's request record moves from state 10 to 13.
        assertEquals(13, NewFriendDao.getInstance().getNewFriendMsg(a, b).getState());
        ContactsFragment contactsA = contacts(mainA);
        waitFor(() -> visibleText(contactsA.listView).contains("阿乙"));
        // the friend's profile now offers the chat instead of the request
        BasicInfoActivity again = follow(new Intent(mainA, BasicInfoActivity.class).putExtra("userId", b), BasicInfoActivity.class).get();
        waitFor(() -> again.user != null);
        assertEquals(View.VISIBLE, again.sendButton.getVisibility());
        assertEquals(View.GONE, again.addButton.getVisibility());
    }

    @Test
    public void privacyRefusesTheWayFoundAndWithoutVerificationBothAreFriendsAtOnce() throws Exception {
        // B may not be added by phone-number search (4), and needs no verification
        server.friends.privacy(b, "friendFromList", "0,1,2,3,5");
        // With friendsVerify 0, an allowed request makes both users friends at once.
        server.friends.privacy(b, "friendsVerify", 0);
        login("13900000001", "passa");
        BasicInfoActivity byPhone = find("13900000002");
        byPhone.addButton.performClick();
        waitFor(() -> "对方已设置不允许通过此方式添加好友".equals(latestToast()));
        // A refused request leaves no record on a's side.
        assertNull(NewFriendDao.getInstance().getNewFriendMsg(a, b));

        // A name search is one of the allowed ways, so this request goes through.
        BasicInfoActivity byName = find("阿乙");
        byName.addButton.performClick();
        waitFor(() -> "已添加为好友".equals(latestToast()));
        assertEquals(2, FriendDao.getInstance().getFriend(a, b).getStatus());

        // B is told (508) and lists A without having accepted anything
        login("13900000002", "passb");
        waitFor(() -> FriendDao.getInstance().getFriend(b, a) != null && FriendDao.getInstance().getFriend(b, a).getStatus() == 2);
        // b's record toward a carries state 22.
        assertEquals(22, NewFriendDao.getInstance().getNewFriendMsg(b, a).getState());
    }

    @Test
    public void friendGetsARemarkAndANewLabel() throws Exception {
        // The friendship exists on the server before a logs in.
        server.makeFriends(a, b);
        MainActivity main = login("13900000001", "passa");
        BasicInfoActivity info = follow(new Intent(main, BasicInfoActivity.class).putExtra("userId", b), BasicInfoActivity.class).get();
        waitFor(() -> info.user != null);
        info.remarkRow.performClick();
        SetRemarkActivity remark = follow(next(info), SetRemarkActivity.class).get();
        remark.remarkInput.setText("小乙");
        remark.descInput.setText("大学同学");
        remark.confirmButton.performClick();
        waitFor(remark::isFinishing);
        assertEquals("小乙", FriendDao.getInstance().getFriend(a, b).getRemarkName());
        // show() redraws the profile, so the new remark heads it and the nickname moves below.
        info.show();
        assertTrue(visibleText(info.getWindow().getDecorView()).contains("小乙\n昵称：阿乙\n"));

        // a label that does not exist yet is created with the friend in it
        info.remarkRow.performClick();
        SetRemarkActivity again = follow(next(info), SetRemarkActivity.class).get();
        again.labelRow.performClick();
        SetLabelActivity label = follow(next(again), SetLabelActivity.class).get();
        label.labelInput.setText("同事");
        label.findViewById(R.id.addLabel).performClick();
        // The title's right button saves the labels and closes the screen.
        label.findViewById(R.id.tv_title_right).performClick();
        waitFor(label::isFinishing);
        assertEquals("同事", LabelDao.getInstance().getFriendLabelList(a, b).get(0).getGroupName());
        // The remark screen is not resumed here, so its label text is reloaded by hand.
        again.refreshLabels();
        assertEquals("同事", again.labelText.getText().toString());
        // only the labels changed: confirming closes the screen
        again.confirmButton.performClick();
        waitFor(again::isFinishing);
    }

    @Test
    public void friendSettingsBlacklistNeedsVipThenAConfirmation() throws Exception {
        server.makeFriends(a, b);
        MainActivity main = login("13900000001", "passa");
        BasicInfoActivity info = follow(new Intent(main, BasicInfoActivity.class).putExtra("userId", b), BasicInfoActivity.class).get();
        waitFor(() -> info.user != null);
        info.settingsRow.performClick();
        PersonSettingActivity settings = follow(next(info), PersonSettingActivity.class).get();
        // a is not VIP yet, so the switch is refused with a toast and the friend's status stays 2.
        settings.blacklistSwitch.toggle();
        waitFor(() -> "该功能暂不可用".equals(latestToast()));
        assertEquals(2, FriendDao.getInstance().getFriend(a, b).getStatus());

        // With VIP set on the server, the switch asks for confirmation.
        server.setVip(a, 1);
        settings.blacklistSwitch.toggle();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ContentConfirmDialog);
        ((ContentConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        waitFor(settings::isFinishing);
        // After confirming, the friend's status becomes -1.
        assertEquals(-1, FriendDao.getInstance().getFriend(a, b).getStatus());
    }

    @Test
    public void doNotDisturbIsSwitchedOnAndOffForAFriend() throws Exception {
        server.makeFriends(a, b);
        MainActivity main = login("13900000001", "passa");
        PersonSettingActivity settings = follow(new Intent(main, PersonSettingActivity.class).putExtra("ChatObjectId", b), PersonSettingActivity.class).get();
        assertFalse(settings.noPushSwitch.isChecked());
        settings.noPushSwitch.toggle();
        // The flag becomes 1 when switched on and 0 when switched off.
        waitFor(() -> FriendDao.getInstance().getFriend(a, b).getOfflineNoPushMsg() == 1);
        settings.noPushSwitch.toggle();
        waitFor(() -> FriendDao.getInstance().getFriend(a, b).getOfflineNoPushMsg() == 0);
    }

    @Test
    public void burnAfterReadingIsSwitchedOnForAFriend() throws Exception {
        server.makeFriends(a, b);
        MainActivity main = login("13900000001", "passa");
        PersonSettingActivity settings = follow(new Intent(main, PersonSettingActivity.class).putExtra("ChatObjectId", b), PersonSettingActivity.class).get();
        settings.readDelSwitch.toggle();
        waitFor(() -> settings.readDelSeekBar.getVisibility() == View.VISIBLE);
        // the chat screen marks what it sends to b while this is on
        assertEquals(1, UiUtils.getIntPref(settings, "message_read_fire" + b + a));
    }

    @Test
    public void blacklistScreenListsAndRemoves() throws Exception {
        server.makeFriends(a, b);
        MainActivity main = login("13900000001", "passa");
        // The status is set to -1 in the local database, the same value the blacklist switch
        // writes.
        FriendDao.getInstance().updateFriendStatus(a, b, -1);
        PersonSettingActivity settings = follow(new Intent(main, PersonSettingActivity.class).putExtra("ChatObjectId", b), PersonSettingActivity.class).get();
        settings.findViewById(R.id.rl_blacklist).performClick();
        BlackActivity black = follow(next(settings), BlackActivity.class).get();
        ListView list = black.findViewById(R.id.black_list);
        waitFor(() -> visibleText(list).contains("阿乙"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_remove).performClick();
        waitFor(() -> black.adapter.getCount() == 0);
        // Removing the friend from the blacklist restores status 2.
        assertEquals(2, FriendDao.getInstance().getFriend(a, b).getStatus());
    }

    @Test
    public void deletedFriendLeavesBothSidesContacts() throws Exception {
        server.makeFriends(a, b);
        // b logs in first so b's local database holds a before the deletion.
        login("13900000002", "passb");
        waitFor(() -> FriendDao.getInstance().getFriend(b, a) != null);
        MainActivity main = login("13900000001", "passa");
        PersonSettingActivity settings = follow(new Intent(main, PersonSettingActivity.class).putExtra("ChatObjectId", b), PersonSettingActivity.class).get();
        settings.findViewById(R.id.rl_data_settings).performClick();
        PersonDataSetActivity data = follow(next(settings), PersonDataSetActivity.class).get();
        data.findViewById(R.id.btn_delete_friend).performClick();
        ((ContentConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        waitFor(data::isFinishing);
        // a's record of b carries status 23 after the deletion.
        assertEquals(23, FriendDao.getInstance().getFriend(a, b).getStatus());

        // B is told (505) and A leaves B's contacts
        login("13900000002", "passb");
        // b's record reaches the same 23 at b's next login.
        waitFor(() -> FriendDao.getInstance().getFriend(b, a) != null && FriendDao.getInstance().getFriend(b, a).getStatus() == 23);
    }

    @Test
    public void labelIsCreatedWithAFriendThenRenamedAndDeleted() throws Exception {
        server.makeFriends(a, b);
        MainActivity main = login("13900000001", "passa");
        contacts(main).headerView.findViewById(R.id.ll_header_tag).performClick();
        LabelActivity labels = follow(next(main), LabelActivity.class).get();
        labels.findViewById(R.id.tv_title_right).performClick();
        CreateLabelActivity create = follow(next(labels), CreateLabelActivity.class).get();
        create.labelNameInput.setText("同学");
        create.findViewById(R.id.add_member_tv).performClick();
        Intent pick = next(create);
        SelectLabelFriendActivity select = follow(pick, SelectLabelFriendActivity.class).get();
        waitFor(() -> select.adapter.getCount() > 0);
        // Rows are matched by user id, since the order of the friend list is not fixed.
        for (int i = 0; i < select.adapter.getCount(); i++) {
            if (select.adapter.items.get(i).value.getUserId().equals(b)) {
                select.listView.performItemClick(null, i, i);
            }
        }
        select.confirmButton.performClick();
        // The picker's result is handed to the create screen by hand.
        shadowOf(create).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("标签成员(1)", create.memberCountText.getText().toString());
        create.saveButton.performClick();
        waitFor(create::isFinishing);
        // The labels screen is not resumed, so its list is reloaded before reading.
        labels.reloadLabels();
        ListView list = labels.refreshView.getRefreshableView();
        waitFor(() -> visibleText(list).contains("同学(1)\n阿乙"));

        // renamed in the edit screen, then deleted from the list
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        CreateLabelActivity edit = follow(next(labels), CreateLabelActivity.class).get();
        edit.labelNameInput.setText("老同学");
        edit.saveButton.performClick();
        // The rename reaches the local label store before the screen closes.
        waitFor(() -> "老同学".equals(LabelDao.getInstance().getAllLabels(a).get(0).getGroupName()));
        waitFor(edit::isFinishing);
        labels.reloadLabels();
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_delete).performClick();
        // The delete button on the row empties the labels list.
        waitFor(() -> labels.labels.isEmpty());
    }

    @Test
    public void globalSearchFindsAFriendAndOpensTheChat() throws Exception {
        server.makeFriends(a, b);
        // The room's name contains the keyword, so it must show under groups only.
        server.createRoom(a, "乙的读书会", b);
        MainActivity main = login("13900000001", "passa");
        contacts(main).getView().findViewById(R.id.search_all_tv).performClick();
        SearchAllActivity search = follow(next(main), SearchAllActivity.class).get();
        search.searchInput.setText("乙");
        // the group shows under the groups, not the contacts
        RecyclerView groups = search.sections.get(1).emptyView.findViewById(R.id.search_section_list);
        waitFor(() -> visibleText(groups).contains("乙的读书会"));
        RecyclerView results = search.sections.get(0).emptyView.findViewById(R.id.search_section_list);
        // equals, not contains: the contacts section holds only 阿乙.
        waitFor(() -> visibleText(results).equals("阿乙\n"));
        results.getChildAt(0).performClick();
        // Tapping the result starts the chat screen.
        assertEquals(ChatActivity.class.getName(), next(search).getComponent().getClassName());
        // The keyword is saved to the search history.
        assertEquals("[乙]", SearchAllActivity.loadHistory(search, search.historyKey).toString());
    }
    /** The phone's address book, as the contacts provider gives it. */
    public static class PhoneBook extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            // The query ignores uri, selection and order and always returns these two rows. Each
            // row has two values, so the projection must have two columns, name first, or
            // MatrixCursor rejects the row.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            // A formatted number, which the app matches to b's 13900000002, as registered holding
            // one entry shows.
            cursor.addRow(new Object[]{"乙同学", "+86 139-0000-0002"});
            // A number no user is registered with, so it is the one offered an invite.
            cursor.addRow(new Object[]{"丙", "13911112222"});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // The write and type methods do nothing; only query is used.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactsShowTheRegisteredToAddAndInviteTheOthers() throws Exception {
        ContactsActivity phone = phoneContacts();
        // Two numbers are read from the phone, and one of them is registered.
        waitFor(() -> phone.numbers.size() == 2 && phone.registered.size() == 1);
        ListView list = phone.findViewById(R.id.contacts_list);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("乙同学\n已注册：阿乙\n添加\n", visibleText(first));
        first.findViewById(R.id.contact_action).performClick();
        // Add on the registered row opens b's profile.
        assertEquals(b, next(phone).getStringExtra("userId"));
        list.getAdapter().getView(1, null, list).findViewById(R.id.contact_action).performClick();
        // The unregistered row's action opens an SMS to its number.
        assertEquals("smsto:13911112222", next(phone).getDataString());
    }
    @Test
    public void registeredPhoneContactsAreAddedAllAtOnce() throws Exception {
        // b requires verification, yet the add-all below still ends in status 2 on both sides.
        server.friends.privacy(b, "friendsVerify", 1);
        ContactsActivity phone = phoneContacts();
        waitFor(() -> phone.registered.size() == 1);
        // The title's right button adds every registered contact.
        phone.findViewById(R.id.tv_title_right).performClick();
        waitFor(() -> FriendDao.getInstance().getFriend(a, b) != null && FriendDao.getInstance().getFriend(a, b).getStatus() == 2);
        ListView list = phone.findViewById(R.id.contacts_list);
        assertEquals("乙同学\n已注册：阿乙\n已添加\n", visibleText(list.getAdapter().getView(0, null, list)));
        login("13900000002", "passb");
        waitFor(() -> FriendDao.getInstance().getFriend(b, a) != null && FriendDao.getInstance().getFriend(b, a).getStatus() == 2);
    }

    @Test
    public void phoneContactsPickedInAChatAreSentAsText() throws Exception {
        server.makeFriends(a, b);
        // The same setup as phoneContacts, but the test goes into the chat instead of the contacts
        // screen.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        org.robolectric.Robolectric.setupContentProvider(PhoneBook.class, android.provider.ContactsContract.AUTHORITY);
        MainActivity main = login("13900000001", "passa");
        ChatActivity chat = follow(new Intent(main, ChatActivity.class).putExtra("friend", FriendDao.getInstance().getFriend(a, b)), ChatActivity.class).get();
        chat.findViewById(R.id.chat_contacts_btn).performClick();
        Intent pick = next(chat);
        SendContactsActivity send = follow(pick, SendContactsActivity.class).get();
        waitFor(() -> send.adapter.getCount() == 2);
        ListView list = send.findViewById(R.id.contacts_list);
        // The order of the rows is not fixed, so the row for 丙 is found by its text.
        int row = visibleText(list.getAdapter().getView(0, null, list)).startsWith("丙") ? 0 : 1;
        list.performItemClick(null, row, row);
        assertEquals("丙\n13911112222\n已选择\n", visibleText(list.getAdapter().getView(row, null, list)));
        send.findViewById(R.id.tv_title_right).performClick();
        shadowOf(chat).receiveResult(pick, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        // The chosen contact is sent as a text message with the name, a newline and the number.
        waitFor(() -> chat.messages.stream().anyMatch(m -> "丙\n13911112222".equals(m.getContent())));
    }

    @Test
    public void theUnregisteredPhoneContactsAreInvitedTogether() throws Exception {
        ContactsActivity phone = phoneContacts();
        waitFor(() -> phone.registered.size() == 1);
        phone.findViewById(R.id.contacts_msg_invite).performClick();
        ContactsMsgInviteActivity invite = follow(next(phone), ContactsMsgInviteActivity.class).get();
        // Only the unregistered contact is listed for invites.
        waitFor(() -> invite.adapter.getCount() == 1);
        ((ListView) invite.findViewById(R.id.contacts_list)).performItemClick(null, 0, 0);
        invite.findViewById(R.id.tv_title_right).performClick();
        Intent sms = next(invite);
        assertEquals("smsto:13911112222", sms.getDataString());
        // The invite text carries a's own phone number.
        assertTrue(sms.getStringExtra("sms_body").contains("13900000001"));
    }

    @Test
    public void aGroupMadeFromPhoneContactsHoldsTheRegisteredOnes() throws Exception {
        ContactsActivity phone = phoneContacts();
        waitFor(() -> phone.registered.size() == 1);
        phone.findViewById(R.id.contacts_create_group).performClick();
        // The latest dialog asks for the group's name and description.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.content)).setText("同学群");
        ((android.widget.EditText) dialog.findViewById(R.id.desc)).setText("通讯录里的同学");
        dialog.findViewById(R.id.confirm).performClick();
        // Creating the group is asynchronous, so this waits for the chat screen to start.
        Intent chat = waitForNext(phone);
        assertEquals(MucChatActivity.class.getName(), chat.getComponent().getClassName());
        // The new room is looked up by the userId extra passed to the group chat.
        org.prirenia.iimm.chat.bean.Friend room = FriendDao.getInstance().getFriend(a, chat.getStringExtra("userId"));
        assertEquals("同学群", room.getNickName());
        assertTrue(server.isMember(room.getRoomId(), b));
    }

    @Test
    public void aPublicAccountIsSearchedFollowedAndUnfollowed() throws Exception {
        String p = server.register("13900000009", "passp", "科技日报");
        // userType 2 marks p as a public account on the server.
        server.profile(p, "userType", 2);
        MainActivity main = login("13900000001", "passa");
        contacts(main).headerView.findViewById(R.id.ll_header_public).performClick();
        ActivityController<PublishNumberActivity> numbers = follow(next(main), PublishNumberActivity.class);
        // Before following, the list holds the system notice entry alone.
        assertEquals("系统通知\n取消关注\n", visibleText(numbers.get().findViewById(R.id.public_number_list)));
        numbers.get().findViewById(R.id.tv_title_right).performClick();
        PublicNumberSearchActivity search = follow(next(numbers.get()), PublicNumberSearchActivity.class).get();
        search.searchInput.setText("日报");
        search.findViewById(R.id.public_search_btn).performClick();
        PublicNumberListActivity found = follow(next(search), PublicNumberListActivity.class).get();
        waitFor(() -> found.users.size() == 1);
        found.listView.getRefreshableView().performItemClick(null, 0, 0);
        BasicInfoActivity info = follow(next(found), BasicInfoActivity.class).get();
        waitFor(() -> info.user != null);
        info.addButton.performClick();
        // Following stores p with status 8.
        waitFor(() -> FriendDao.getInstance().getFriend(a, p) != null && FriendDao.getInstance().getFriend(a, p).getStatus() == 8);
        // Pausing and resuming makes the list screen reload.
        numbers.pause().resume();
        ListView list = numbers.get().findViewById(R.id.public_number_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the newly followed account.
        list.getAdapter().getView(1, null, list).findViewById(R.id.public_number_unfollow).performClick();
        ((ContentConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        // Unfollowing deletes the local record and leaves one row.
        waitFor(() -> FriendDao.getInstance().getFriend(a, p) == null && list.getAdapter().getCount() == 1);
    }

    ContactsActivity phoneContacts() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        // The provider is registered under the contacts authority, so the app's contact queries
        // reach PhoneBook.
        org.robolectric.Robolectric.setupContentProvider(PhoneBook.class, android.provider.ContactsContract.AUTHORITY);
        MainActivity main = login("13900000001", "passa");
        contacts(main).headerView.findViewById(R.id.ll_header_phone).performClick();
        return follow(next(main), ContactsActivity.class).get();
    }

    @Test
    public void moreInfoOfAFriendShowsTheLastLoginAndDialsThem() throws Exception {
        server.makeFriends(a, b);
        // b logs in once so a last-login time exists.
        login("13900000002", "passb");
        MainActivity main = login("13900000001", "passa");
        BasicInfoActivity info = follow(new Intent(main, BasicInfoActivity.class).putExtra("userId", b), BasicInfoActivity.class).get();
        waitFor(() -> info.user != null);
        info.findViewById(R.id.rl_more_info).performClick();
        MoreInfoActivity more = follow(next(info), MoreInfoActivity.class).get();
        assertEquals(View.VISIBLE, more.lastLoginLayout.getVisibility());
        more.secondLayout.performClick();
        // Tapping the second row dials b's phone number.
        assertEquals("tel:13900000002", next(more).getDataString());
    }
}
