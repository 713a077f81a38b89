package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.fragment.GroupFragment;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.contacts.RoomActivity;
import org.prirenia.iimm.chat.ui.groupchat.AllRoomFragment;
import org.prirenia.iimm.chat.ui.groupchat.RoomSearchActivity;
import org.prirenia.iimm.chat.ui.groupchat.RoomSearchResultActivity;
import org.prirenia.iimm.chat.ui.groupchat.SelectContactsActivity;
import org.prirenia.iimm.chat.ui.message.MucChatActivity;
import org.prirenia.iimm.chat.ui.message.multi.RoomInfoActivity;
import app.chat.group.create.ActionSheetDialog;
import app.chat.ui.DebouncedClickListener;
import app.net.client.HttpClientHolder;
import app.ui.base.AppSession;
import org.prirenia.iimm.chat.xmpp.XmppReceiptImpl;

/**
 * What the group tests share: three users (阿甲 the owner, 阿乙, 阿丙, friends of 阿甲), each a
 * client of this one process in turn, as in ChatTest; the way to the group list and a group's info.
 */
public abstract class GroupTestBase extends AppTestBase {
    String a;
    String b;
    String c;

    @Before
    public void threeFriends() {
        ListenerRegistry.instance = null;
        XmppReceiptImpl.receiptIds.clear();
        a = server.register("13900000001", "passa", "阿甲");
        b = server.register("13900000002", "passb", "阿乙");
        c = server.register("13900000003", "passc", "阿丙");
        server.makeFriends(a, b);
        server.makeFriends(a, c);
    }

    @After
    public void closeChannel() {
        if (app.serviceManager != null) {
            app.serviceManager.stop();
        }
    }

    /** The contacts tab's "群聊" row: the group list. */
    RoomActivity openRooms(MainActivity main) throws Exception {
        main.tabGroup.check(R.id.rb_tab_2);
        ContactsFragment[] found = new ContactsFragment[1];
        waitFor(() -> (found[0] = (ContactsFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.rb_tab_2))) != null && found[0].listView != null);
        found[0].listView.findViewById(R.id.ll_header_group).performClick();
        return follow(waitForNext(main), RoomActivity.class).get();
    }

    GroupFragment groups(RoomActivity rooms) {
        return (GroupFragment) rooms.getSupportFragmentManager().findFragmentById(R.id.room_fragment);
    }

    /** Waits, letting the clock run too (the group list shows after a delay). */
    static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.call();
        });
    }

    static String shown(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    static void send(MucChatActivity chat, String text) {
        chat.chatBottomView.getmChatEdit().append(text);
        chat.findViewById(R.id.chat_send_btn).performClick();
    }

    /**
     * The group's chat from the group list, then its info from the chat's title row. (A user's
     * taps come later than the 800 ms debounce window; the test's come at once.)
     */
    /** The group chat that the last openInfo went through. */
    MucChatActivity infoChat;

    RoomInfoActivity openInfo(MainActivity main) throws Exception {
        RoomActivity rooms = openRooms(main);
        long[] loaded = {System.currentTimeMillis()};
        try {
            await(() -> {
                // the list loads on a worker and shows later; as a user would, pull it again when it lags
                if (System.currentTimeMillis() - loaded[0] > 5000) {
                    loaded[0] = System.currentTimeMillis();
                    groups(rooms).loadFriends();
                }
                return groups(rooms).sectionList.size() == 1;
            });
        } catch (AssertionError e) {
            String owner = groups(rooms).currentUserId;
            throw new AssertionError("group list of " + owner + " (session " + AppSession.getCurrentUser(app).getUserId()
                    + "): " + groups(rooms).sectionList.size() + " shown, " + FriendDao.getInstance().getAllRooms(owner).size() + " stored", e);
        }
        groups(rooms).roomRecyclerView.findViewById(R.id.container).performClick();
        MucChatActivity chat = infoChat = follow(waitForNext(rooms), MucChatActivity.class).get();
        DebouncedClickListener.lastClickTime = 0;
        chat.findViewById(R.id.tv_title_right).performClick();
        android.content.Intent[] found = new android.content.Intent[1];
        await(() -> (found[0] = next(chat)) != null);
        RoomInfoActivity info = follow(found[0], RoomInfoActivity.class).get();
        await(() -> info.roomData != null);
        return info;
    }

    /** A cell of the info's member grid: the members shown, then the add and the remove cells. */
    static void tapMember(RoomInfoActivity info, int position) throws Exception {
        androidx.recyclerview.widget.RecyclerView grid = info.findViewById(R.id.room_info_members);
        await(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The text box of the dialog shown last (the info's name and description editors). */
    static android.widget.EditText dialogInput() {
        return firstEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void confirmExit(RoomInfoActivity info) {
        DebouncedClickListener.lastClickTime = 0;
        info.findViewById(R.id.room_info_exit).performClick();
        ((ActionSheetDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
    }
}
