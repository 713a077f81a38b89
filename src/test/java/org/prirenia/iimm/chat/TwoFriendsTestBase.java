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

    /** Logs in through the login screen (privacy already agreed) and opens the main screen. */
    MainActivity login(String phone, String password) throws Exception {
        MessageSender.release();
        // what the last user's channel already read is handled as that user's
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListenerRegistry.getInstance().listeners.clear();
        app.initSdks();
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        while (next(login) != null) {
        }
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

    ChatActivity chat(MainActivity main, String me, String with) {
        Intent intent = new Intent(main, ChatActivity.class).putExtra("friend", FriendDao.getInstance().getFriend(me, with));
        return follow(intent, ChatActivity.class).get();
    }
}
