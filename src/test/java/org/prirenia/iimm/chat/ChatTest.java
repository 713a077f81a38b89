package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.chat.discover.ChatListFragment;
import app.chat.discover.ContactsFragment;
import app.chat.ui.DebouncedClickListener;
import app.ui.base.ActivityStack;
import app.util.UiUtils;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.bean.Friend;
import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.db.dao.UploadingFileDao;
import org.prirenia.iimm.chat.bean.UploadingFile;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.ui.notification.NotificationProxyActivity;
import org.prirenia.iimm.chat.ui.other.BasicInfoActivity;

/**
 * The IM core with two users on the server stand-in. Both are clients of this one app process in
 * turn: a user logs in through the login screen, the main screen opens the push channel, and
 * switching user closes the previous user's channel first.
 */
public class ChatTest extends TwoFriendsTestBase {
    /**
     * The fragment is found by the tag it was added under, the decimal text of its tab button's
     * id; the cast throws if a fragment of another type holds that tag.
     */
    ChatListFragment chatList(MainActivity main) {
        return (ChatListFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_1));
    }

    /** The chat the conversation row of userId opens. */
    ChatActivity openFromChatList(MainActivity main, String userId) {
        // Scans the rows in list order and clicks the first whose user id matches. It then follows
        // the intent the main screen started, so the chat is the one the row's click listener
        // chose.
        ChatListFragment list = chatList(main);
        for (int i = 0; i < list.conversations.size(); i++) {
            if (list.conversations.get(i).getUserId().equals(userId)) {
                // Position i is passed as is, with no header offset, unlike the contacts list
                // below, which adds getHeaderViewsCount.
                list.listView.performItemClick(null, i, i);
                return follow(next(main), ChatActivity.class).get();
            }
        }
        // Reaching here means no row matched, which fails the test with the missing id.
        throw new AssertionError("no conversation with " + userId);
    }

    /**
     * The assertions match runs of this text joined by newlines, e.g. "阿乙\n1\n收到\n" for a row's
     * name, unread badge and last message, so the order of the views matters.
     */
    static String shown(android.app.Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    @Test
    public void twoUsersExchangeTextWithReceipts() throws Exception {
        MainActivity main = login("13900000001", "passa");
        main.tabGroup.check(R.id.rb_tab_2);
        ContactsFragment[] found = new ContactsFragment[1];
        // The one-slot array lets the lambda store the fragment it found. The wait lasts until the
        // tab's fragment exists and its sections have loaded.
        waitFor(() -> (found[0] = (ContactsFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_tab_2))) != null
                && found[0].sections != null && !found[0].sections.isEmpty());
        ContactsFragment contacts = found[0];
        // row stays -1 if b is absent, and the loop doesn't break, so the last matching section
        // wins.
        int row = -1;
        for (int i = 0; i < contacts.sections.size(); i++) {
            row = contacts.sections.get(i).value.getUserId().equals(b) ? i : row;
        }
        ListView list = contacts.listView;
        // ListView positions count header rows, while row indexes the sections, so the header
        // count is added to the position.
        list.performItemClick(null, list.getHeaderViewsCount() + row, row);
        ChatActivity chat = follow(waitForNext(main), ChatActivity.class).get();
        chat.chatBottomView.getmChatEdit().setText("你好，阿乙");
        chat.findViewById(R.id.chat_send_btn).performClick();
        // the server's receipt marks it sent
        waitFor(() -> shown(chat).contains("你好，阿乙\n送达"));

        // B logs in: the message waited on the server and comes on B's channel
        MainActivity mainB = login("13900000002", "passb");
        // B's friend row for A must show exactly one unread message, the one that waited on the
        // server; opening the chat below resets it to 0.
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
        // A third friend gives the list two conversations, which the pinning checks need.
        String c = server.register("13900000003", "passc", "阿丙");
        server.makeFriends(a, c);
        MainActivity main = login("13900000001", "passa");
        // Sending one message to each friend creates that friend's conversation row; the list
        // should then hold 2.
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

        // pinning puts a conversation first, whatever its time; another account on this device
        // with the same friend keeps its own order
        FriendDao.getInstance().createOrUpdateFriend(FriendDao.systemFriend(c, b, "阿乙", 2));
        // Both rows are pinned and unpinned in turn. The target's row index is 0 or 1, since there
        // are exactly two rows. Long-press item 0 pins the row, and the same item on row 0 unpins
        // it, so each pass ends with both top times at 0.
        for (String top : new String[]{b, c}) {
            int row = list.conversations.get(0).getUserId().equals(top) ? 0 : 1;
            // The long-click listener is called directly with a null view; only the position and
            // id reach it.
            list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, row, row);
            clickDialogItem(0);
            assertEquals(top, list.conversations.get(0).getUserId());
            // The (owner c, friend b) row made above still reads 0, so a pin changes only the
            // logged-in owner's row.
            assertEquals(0, FriendDao.getInstance().getFriend(c, b).getTopTime());
            // unpinned again
            list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 0, 0);
            clickDialogItem(0);
            assertEquals(0, list.conversations.get(0).getTopTime());
        }

        // the chat's settings pin it too
        String later = list.conversations.get(1).getUserId();
        // Opens the settings of whichever conversation is second after unpinning. Its pin switch
        // must set a nonzero top time in the store.
        org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity settings = follow(new Intent(main,
                org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity.class).putExtra("ChatObjectId", later),
                org.prirenia.iimm.chat.ui.message.single.PersonSettingActivity.class).get();
        ((com.suke.widget.SwitchButton) settings.findViewById(R.id.sb_top_chat)).toggle();
        waitFor(() -> FriendDao.getInstance().getFriend(a, later).getTopTime() != 0);
        // The list is reloaded by hand before its order is checked, so the settings' pin must show
        // up through that reload.
        list.refresh();
        assertEquals(later, list.conversations.get(0).getUserId());

        // a tap on a row's avatar opens the friend's info
        android.view.View row = list.adapter.getView(0, null, list.listView);
        // The row view is built from the adapter; clicking its avatar must start BasicInfoActivity
        // for that row's user.
        row.findViewById(R.id.iv_head).performClick();
        Intent info = next(main);
        assertEquals(BasicInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(list.conversations.get(0).getUserId(), info.getStringExtra("userId"));

        // Finds c's row among the two. Long-press item 1 deletes it, leaving only b both on screen
        // and in the store's recent list.
        int other = list.conversations.get(0).getUserId().equals(c) ? 0 : 1;
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, other, other);
        clickDialogItem(1);
        assertEquals(1, list.conversations.size());
        List<Friend> left = FriendDao.getInstance().getNearlyFriendMsg(a);
        assertEquals(b, left.get(0).getUserId());
    }

    @Test
    public void theForegroundServiceKeepsTheChannelFromLoginToLogout() throws Exception {
        login("13900000001", "passa");
        // Started services are drained until the ForegroundService intent comes up. Robolectric
        // returns null once the queue is empty, so the loop would throw if the service was never
        // started.
        Intent started = shadowOf(app).getNextStartedService();
        while (!ForegroundService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // Robolectric only records startService, so the service is built from the captured intent
        // and run by hand to read its notification.
        org.robolectric.android.controller.ServiceController<ForegroundService> service =
                org.robolectric.Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("正在运行", shown.extras.getString(Notification.EXTRA_TITLE));
        // Destroying it queues stops of its own. The empty loop pops them all, so the next stopped
        // service read is the one logout causes.
        service.destroy();
        while (shadowOf(app).getNextStoppedService() != null) {
        }
        // logging out closes the channel and ends the service with it
        org.prirenia.iimm.chat.ui.me.SettingActivity setting = open(org.prirenia.iimm.chat.ui.me.SettingActivity.class);
        // The static last-click time is cleared, so the exit button's listener sees no earlier
        // click.
        DebouncedClickListener.lastClickTime = 0;
        setting.findViewById(R.id.exit_btn).performClick();
        // The view with id dialog_cancel in the confirm dialog is the one whose click leads to the
        // service stop checked next.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void channelComesBackAfterADropWithWhatCameMeanwhile() throws Exception {
        MainActivity main = login("13900000001", "passa");
        // Cuts A's connection on the server side; the wait lasts until the client itself reports
        // it is disconnected.
        server.messages.dropStreams(a);
        waitFor(() -> !MessageSender.isConnected());
        // B's client sends through the server while A's channel is down
        server.messages.sendText(b, a, "断线时发的");
        // the paused looper's clock moves on while waiting, so the 3 s retry fires whenever it was set
        waitFor(() -> {
            // Each poll moves the clock 500 ms, so the 3 s retry fires within about six polls of
            // being scheduled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return MessageSender.isConnected() && shown(main).contains("阿乙\n1\n断线时发的\n");
        });
    }

    @Test
    public void theChatListNamesAStickerAndAChatRecord() throws Exception {
        MainActivity main = login("13900000001", "passa");
        // Type 5 with an image URL must show as the sticker placeholder, not its URL.
        server.messages.sendMessage(b, a, 5, server.baseUrl() + "emoji/1.png");
        waitFor(() -> shown(main).contains("阿乙\n1\n[动画表情]\n"));
        // Type 85 carries a JSON array of message strings; the row shows the chat record
        // placeholder, and the unread count goes to 2.
        server.messages.sendMessage(b, a, 85, "[\"{\\\"content\\\":\\\"第一条\\\",\\\"type\\\":1}\"]");
        waitFor(() -> shown(main).contains("阿乙\n2\n[聊天记录]\n"));
    }

    /** Pulls the message list down, as a finger would. */
    static void pull(ChatActivity chat) {
        // Starts the refresh as a pull would, then moves the paused looper 2 s so the load it
        // triggers can run.
        chat.refreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void olderPagesComeFromTheStoreThenFromTheServerAndASearchHitOpensAtItsMessage() throws Exception {
        // five messages reach A, who deletes the conversation: only the server's history keeps them
        for (int i = 1; i <= 5; i++) {
            server.messages.sendText(b, a, "旧" + i);
            Thread.sleep(2);
        }
        MainActivity main = login("13900000001", "passa");
        ChatListFragment list = chatList(main);
        waitFor(() -> shown(main).contains("旧5"));
        // With A's only conversation at row 0, long-press item 1 deletes it, so the five stay only
        // in the server's history.
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, 0, 0);
        clickDialogItem(1);
        // 25 more, stored as they come: the same second for all, a millisecond apart
        for (int i = 1; i <= 25; i++) {
            server.messages.sendText(b, a, "新" + i);
            Thread.sleep(2);
        }
        waitFor(() -> shown(main).contains("新25"));
        ChatActivity chat = openFromChatList(main, b);
        // The first page holds the newest 20 of 25 stored messages, 新6 to 新25. The first pull adds
        // 新1 to 新5 (25 in all); the second finds the store empty and adds 旧1 to 旧5 from the server
        // (30), with no further pages.
        assertEquals(20, chat.messages.size());
        assertEquals("新6", chat.messages.get(0).getContent());
        pull(chat);
        waitFor(() -> chat.messages.size() == 25);
        assertEquals("新1", chat.messages.get(0).getContent());
        // the store has no more: the server's history has the five, and no more after them
        pull(chat);
        waitFor(() -> chat.messages.size() == 30);
        assertEquals("旧1", chat.messages.get(0).getContent());
        assertTrue(!chat.hasMore);

        // a search hit opens the chat at its message, with the later ones below it
        ChatMessage hit = chat.messages.get(2);
        // messages.get(2) is 旧3. Opening with isserch and its send time as jilu_id must start at
        // it: 旧3, 旧4, 旧5 plus the 25 新 messages make 28.
        Intent search = new Intent(main, ChatActivity.class).putExtra("friend", FriendDao.getInstance().getFriend(a, b))
                .putExtra("isserch", true).putExtra("jilu_id", hit.getDoubleTimeSend());
        ChatActivity found = follow(search, ChatActivity.class).get();
        assertEquals("旧3", found.messages.get(0).getContent());
        assertEquals(28, found.messages.size());
    }

    @Test
    public void aMessageThatFailedIsSentAgain() throws Exception {
        MainActivity main = login("13900000001", "passa");
        ChatActivity chat = follow(new Intent(main, ChatActivity.class).putExtra("friend", FriendDao.getInstance().getFriend(a, b)), ChatActivity.class).get();
        // While the server is unavailable the send fails. The state text under message 0, the only
        // one, resends it once the server is back.
        server.unavailable = true;
        chat.chatBottomView.getmChatEdit().setText("没发出去");
        chat.findViewById(R.id.chat_send_btn).performClick();
        waitFor(() -> shown(chat).contains("没发出去\n发送失败，点击重发"));
        server.unavailable = false;
        chat.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_state_tv).performClick();
        waitFor(() -> shown(chat).contains("没发出去\n送达"));
        // The resend reuses the failed message: one on screen and one row in the store, not two.
        assertEquals(1, chat.messages.size());
        assertEquals(1, ChatMessageDao.getInstance().getSingleChatMessages(a, b, Long.MAX_VALUE, 10).size());
    }

    @Test
    public void theMainScreenFailsUploadsTheLastRunLeftAndTakesThePushAlias() throws Exception {
        login("13900000001", "passa");
        // Stores an own-sent type-2 message with an uploading-file row under the same packet id,
        // as if an upload were cut off. The alias is cleared so the check below sees it set anew.
        ChatMessage left = new ChatMessage();
        left.setType(2);
        left.setFromUserId(a);
        left.setToUserId(b);
        left.setMySend(true);
        left.setPacketId("left-upload");
        left.setDoubleTimeSend(1000);
        ChatMessageDao.getInstance().saveNewSingleChatMessage(a, b, left);
        UploadingFileDao.getInstance().createUploadingFile(new UploadingFile(a, b, "left-upload"));
        cn.jpush.android.api.JPushInterface.alias = null;

        // The second login opens a new main screen. It must move the leftover message to state 2
        // and set the push alias to A's id.
        login("13900000001", "passa");
        waitFor(() -> ChatMessageDao.getInstance().findMsgById(a, b, "left-upload").getMessageState() == 2);
        waitFor(() -> a.equals(cn.jpush.android.api.JPushInterface.alias));
    }

    @Test
    public void aChatTakesThePartnersInfoFromTheServer() throws Exception {
        MainActivity main = login("13900000001", "passa");
        // a stale local row follows the server's friendship
        FriendDao.getInstance().updateFriendStatus(a, b, -1);
        FriendDao.getInstance().updateRemarkName(a, b, "旧备注");
        ChatActivity chat = chat(main, a, b);
        waitFor(() -> FriendDao.getInstance().getFriend(a, b).getStatus() == 2);
        assertEquals("", FriendDao.getInstance().getFriend(a, b).getRemarkName());
        assertEquals(android.view.View.VISIBLE, chat.findViewById(R.id.chat_voice_call).getVisibility());

        // a public account's chat has no call buttons
        String p = server.register("13900000009", "passp", "公众号");
        server.profile(p, "userType", 2);
        FriendDao.getInstance().createOrUpdateFriend(FriendDao.systemFriend(a, p, "公众号", 8));
        ChatActivity account = chat(main, a, p);
        waitFor(() -> account.findViewById(R.id.chat_voice_call).getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.GONE, account.findViewById(R.id.chat_video_call).getVisibility());
    }

    @Test
    public void aBurnAfterReadingMessageIsGuardedAndHidesOnceRead() throws Exception {
        MainActivity main = login("13900000001", "passa");
        ChatActivity chat = follow(new Intent(main, ChatActivity.class).putExtra("friend", FriendDao.getInstance().getFriend(a, b)), ChatActivity.class).get();
        chat.chatBottomView.getmChatEdit().setText("你好");
        chat.findViewById(R.id.chat_send_btn).performClick();
        // A turns burn after reading on for B, as the friend's chat settings store it
        UiUtils.saveInt(app, "message_read_fire" + b + a, 1);
        chat.chatBottomView.getmChatEdit().setText("看完就焚");
        chat.findViewById(R.id.chat_send_btn).performClick();
        waitFor(() -> shown(chat).contains("看完就焚\n送达"));

        MainActivity mainB = login("13900000002", "passb");
        // the chat list does not show its text
        waitFor(() -> shown(mainB).contains("阿甲\n2\n[阅后即焚]\n"));
        ChatActivity chatB = openFromChatList(mainB, a);
        waitFor(() -> shown(chatB).contains("看完就焚"));
        // FLAG_SECURE is set while the burn message is on screen. Moving the clock READ_DEL_MILLIS
        // plus 1 s past the read removes the message and clears the flag, leaving only "你好" in B's
        // store.
        assertTrue((chatB.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ChatActivity.READ_DEL_MILLIS + 1000));
        waitFor(() -> !shown(chatB).contains("看完就焚") && shown(chatB).contains("你好"));
        assertEquals(0, chatB.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        assertEquals(1, ChatMessageDao.getInstance().getSingleChatMessages(b, a, Long.MAX_VALUE, 10).size());

        // the read receipt burns the sender's copy too
        MainActivity mainA = login("13900000001", "passa");
        // A's store drops to one message once B's read receipt arrives.
        waitFor(() -> ChatMessageDao.getInstance().getSingleChatMessages(a, b, Long.MAX_VALUE, 10).size() == 1);
        ChatActivity chatA = openFromChatList(mainA, b);
        assertTrue(shown(chatA).contains("你好") && !shown(chatA).contains("看完就焚"));
    }

    @Test
    public void aMessageForAClosedChatNotifiesAndItsTapOpensTheChat() throws Exception {
        String c = server.register("13900000003", "passc", "阿丙");
        server.makeFriends(a, c);
        login("13900000001", "passa");
        // the app goes to the background: its screens stop
        for (Activity screen : new ArrayList<>(ActivityStack.getInstance().activities)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        }
        server.messages.sendText(b, a, "在吗？");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        // a second friend writes too: each notification keeps its own sender's chat
        server.messages.sendText(c, a, "我也在");
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);
        // Each notification is posted with the sender's id as tag and 666 as id, so two senders
        // make two notifications, and each tap intent carries its own sender.
        assertEquals(c, shadowOf(shadowOf(nm).getNotification(c, 666).contentIntent).getSavedIntent().getStringExtra("userId"));
        Notification notification = shadowOf(nm).getNotification(b, 666);
        assertEquals("阿乙", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("在吗？", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(b, tap.getStringExtra("userId"));
        NotificationProxyActivity proxy = follow(tap, NotificationProxyActivity.class).get();
        // the main screen, and the chat over it
        List<String> started = new ArrayList<>();
        Intent[] toChat = new Intent[1];
        // Drains every intent the proxy has started, noting each class and keeping the last
        // ChatActivity one. Polling stops once a chat intent has appeared.
        waitFor(() -> {
            for (Intent next = next(proxy); next != null; next = next(proxy)) {
                started.add(next.getComponent().getClassName());
                toChat[0] = next.getComponent().getClassName().equals(ChatActivity.class.getName()) ? next : toChat[0];
            }
            return toChat[0] != null;
        });
        assertTrue(started.contains(MainActivity.class.getName()));
        ChatActivity chat = follow(toChat[0], ChatActivity.class).get();
        assertTrue(shown(chat).contains("在吗？"));
        assertTrue(proxy.isFinishing());
    }

    /**
     * The latest dialog must be an appcompat AlertDialog; the item's view is built from the
     * dialog's adapter and clicked at the given index.
     */
    static void clickDialogItem(int which) throws Exception {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        // The condition holds at once, so the wait returns on its first check.
        waitFor(() -> true);
    }
}
