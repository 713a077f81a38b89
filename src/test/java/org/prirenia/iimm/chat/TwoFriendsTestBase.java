package org.prirenia.iimm.chat;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import app.im.client.core.xmpp.ListenerRegistry;
import app.xmpp.MessageSender;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.xmpp.XmppReceiptImpl;

/**
 * Two friends, A and B, on the server stand-in, who are clients of this one app process in turn: a
 * user logs in through the login screen, the main screen opens the push channel, and switching user
 * closes the previous user's channel first.
 */
public abstract class TwoFriendsTestBase extends AppTestBase {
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

    ChatActivity chat(MainActivity main, String me, String with) {
        Intent intent = new Intent(main, ChatActivity.class).putExtra("friend", FriendDao.getInstance().getFriend(me, with));
        return follow(intent, ChatActivity.class).get();
    }
}
