package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;

import app.im.client.core.xmpp.ListenerRegistry;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.db.dao.ChatMessageDao;
import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.robolectric.android.controller.ActivityController;

/** The long-press menu of a message in a chat. */
public class MessageActionTest extends AppTestBase {

    @After
    public void closeChannel() {
        if (app.serviceManager != null) {
            app.serviceManager.stop();
        }
    }

    @Test
    public void longPressCopiesAndDeletesAMessage() throws Exception {
        ListenerRegistry.instance = null;
        String a = server.register("13900000001", "passa", "阿甲");
        String b = server.register("13900000002", "passb", "阿乙");
        server.makeFriends(a, b);
        MessageSender.release();
        ListenerRegistry.getInstance().listeners.clear();
        app.initSdks();
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        login.phoneEdit.setText("13900000001");
        login.passwordEdit.setText("passa");
        login.findViewById(R.id.login_btn).performClick();
        ActivityController<DataDownloadActivity> download = follow(waitForNext(login), DataDownloadActivity.class);
        waitFor(() -> download.get().isFinishing());
        MainActivity main = open(MainActivity.class);
        waitFor(MessageSender::isConnected);

        ChatActivity chat = follow(new Intent(main, ChatActivity.class).putExtra("friend", FriendDao.getInstance().getFriend(a, b)), ChatActivity.class).get();
        for (String text : new String[]{"第一条", "第二条"}) {
            chat.chatBottomView.getmChatEdit().setText(text);
            chat.findViewById(R.id.chat_send_btn).performClick();
        }
        waitFor(() -> ChatTest.shown(chat).contains("第二条\n送达"));

        chat.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_content_tv).performLongClick();
        ChatTest.clickDialogItem(0);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("第一条", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // deleting the last message leaves the one before it as the conversation's last
        chat.contentView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chat_content_tv).performLongClick();
        ChatTest.clickDialogItem(1);
        assertEquals(1, chat.messages.size());
        assertTrue(!ChatTest.shown(chat).contains("第二条"));
        assertEquals("第一条", ChatMessageDao.getInstance().getSingleChatMessages(a, b, Long.MAX_VALUE, 10).get(0).getContent());
        assertEquals("第一条", FriendDao.getInstance().getFriend(a, b).getContent());
        assertEquals(1, ChatMessageDao.getInstance().getSingleChatMessages(a, b, Long.MAX_VALUE, 10).size());
    }
}
