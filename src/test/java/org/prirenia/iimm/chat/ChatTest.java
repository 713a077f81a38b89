package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import app.chat.discover.ChatListFragment;
import app.chat.discover.ContactsFragment;
import app.im.client.core.xmpp.ListenerRegistry;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.xmpp.XmppReceiptImpl;

/**
 * The IM core with two users on the server stand-in. Both are clients of this one app process in
 * turn: a user logs in through the login screen, the main screen opens the push channel, and
 * switching user closes the previous user's channel first.
 */
public class ChatTest extends AppTestBase {
    String a;
    String b;

    @Before
    public void twoFriends() {
        ListenerRegistry.instance = null;
        XmppReceiptImpl.receiptIds.clear();
        a = server.register("13900000001", "passa", "阿甲");
        b = server.register("13900000002", "passb", "阿乙");
        server.makeFriends(a, b);
    }

    @After
    public void closeChannel() {
        if (app.serviceManager != null) {
            app.serviceManager.stop();
        }
    }

    /** Logs in through the login screen (privacy already agreed) and opens the main screen. */
    MainActivity login(String phone, String password) throws Exception {
        MessageSender.release();
        ListenerRegistry.getInstance().listeners.clear();
        app.initSdks();
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.login_btn).performClick();
        ActivityController<DataDownloadActivity> download = follow(waitForNext(login), DataDownloadActivity.class);
        waitFor(() -> download.get().isFinishing());
        // the screens started so far are left behind; the main screen is opened here
        while (next(login) != null) {
        }
        MainActivity main = open(MainActivity.class);
        waitFor(MessageSender::isConnected);
        return main;
    }

    ChatListFragment chatList(MainActivity main) {
        return (ChatListFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_1));
    }

    /** The chat the conversation row of userId opens. */
    ChatActivity openFromChatList(MainActivity main, String userId) {
        ChatListFragment list = chatList(main);
        for (int i = 0; i < list.conversations.size(); i++) {
            if (list.conversations.get(i).getUserId().equals(userId)) {
                list.listView.performItemClick(null, i, i);
                return follow(next(main), ChatActivity.class).get();
            }
        }
        throw new AssertionError("no conversation with " + userId);
    }

    static String shown(android.app.Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    @Test
    public void twoUsersExchangeTextWithReceipts() throws Exception {
        MainActivity main = login("13900000001", "passa");
        main.tabGroup.check(R.id.rb_tab_2);
        ContactsFragment[] found = new ContactsFragment[1];
        waitFor(() -> (found[0] = (ContactsFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_2))) != null
                && found[0].sections != null && !found[0].sections.isEmpty());
        ContactsFragment contacts = found[0];
        int row = -1;
        for (int i = 0; i < contacts.sections.size(); i++) {
            row = contacts.sections.get(i).value.getUserId().equals(b) ? i : row;
        }
        ListView list = contacts.listView;
        list.performItemClick(null, list.getHeaderViewsCount() + row, row);
        ChatActivity chat = follow(waitForNext(main), ChatActivity.class).get();
        chat.chatBottomView.getmChatEdit().setText("你好，阿乙");
        chat.findViewById(R.id.chat_send_btn).performClick();
        // the server's receipt marks it sent
        waitFor(() -> shown(chat).contains("你好，阿乙\n送达"));

        // B logs in: the message waited on the server and comes on B's channel
        MainActivity mainB = login("13900000002", "passb");
        waitFor(() -> FriendDao.getInstance().getFriend(b, a) != null && FriendDao.getInstance().getFriend(b, a).getUnReadNum() == 1);
        waitFor(() -> shown(mainB).contains("阿甲\n1\n你好，阿乙\n"));
        ChatActivity chatB = openFromChatList(mainB, a);
        assertTrue(shown(chatB).contains("你好，阿乙"));
        assertEquals(0, FriendDao.getInstance().getFriend(b, a).getUnReadNum());
        chatB.chatBottomView.getmChatEdit().setText("收到");
        chatB.findViewById(R.id.chat_send_btn).performClick();
        waitFor(() -> shown(chatB).contains("收到\n送达"));

        // back to A: B's read receipt and reply arrive
        MainActivity mainA = login("13900000001", "passa");
        waitFor(() -> shown(mainA).contains("阿乙\n1\n收到\n"));
        ChatActivity chatA = openFromChatList(mainA, b);
        waitFor(() -> shown(chatA).contains("你好，阿乙\n已读") && shown(chatA).contains("收到"));
    }

    @Test
    public void chatListPinsAndDeletesConversations() throws Exception {
        String c = server.register("13900000003", "passc", "阿丙");
        server.makeFriends(a, c);
        MainActivity main = login("13900000001", "passa");
        for (String to : new String[]{b, c}) {
            Friend friend = FriendDao.getInstance().getFriend(a, to);
            Intent intent = new Intent(main, ChatActivity.class).putExtra("friend", friend);
            ChatActivity chat = follow(intent, ChatActivity.class).get();
            chat.chatBottomView.getmChatEdit().setText("给" + friend.getNickName());
            chat.findViewById(R.id.chat_send_btn).performClick();
        }
        ChatListFragment list = chatList(main);
        waitFor(() -> list.conversations.size() == 2);
        assertTrue(shown(main).contains("阿丙\n") && shown(main).contains("给阿丙"));

        // pinning puts a conversation first, whatever its time
        for (String top : new String[]{b, c}) {
            int row = list.conversations.get(0).getUserId().equals(top) ? 0 : 1;
            list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, row, row);
            clickDialogItem(0);
            assertEquals(top, list.conversations.get(0).getUserId());
            // unpinned again
            list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 0, 0);
            clickDialogItem(0);
            assertEquals(0, list.conversations.get(0).getTopTime());
        }

        int other = list.conversations.get(0).getUserId().equals(c) ? 0 : 1;
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, other, other);
        clickDialogItem(1);
        assertEquals(1, list.conversations.size());
        List<Friend> left = FriendDao.getInstance().getNearlyFriendMsg(a);
        assertEquals(b, left.get(0).getUserId());
    }

    @Test
    public void channelComesBackAfterADropWithWhatCameMeanwhile() throws Exception {
        MainActivity main = login("13900000001", "passa");
        server.messages.dropStreams(a);
        waitFor(() -> !MessageSender.isConnected());
        // B's client sends through the server while A's channel is down
        server.messages.sendText(b, a, "断线时发的");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> MessageSender.isConnected() && shown(main).contains("阿乙\n1\n断线时发的\n"));
    }

    static void clickDialogItem(int which) throws Exception {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        waitFor(() -> true);
    }
}
