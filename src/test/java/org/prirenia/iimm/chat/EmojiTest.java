package org.prirenia.iimm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import app.im.client.core.xmpp.ListenerRegistry;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.db.dao.FriendDao;
import org.prirenia.iimm.chat.ui.MainActivity;
import org.prirenia.iimm.chat.ui.account.DataDownloadActivity;
import org.prirenia.iimm.chat.ui.account.LoginActivity;
import org.prirenia.iimm.chat.ui.message.ChatActivity;
import org.prirenia.iimm.chat.xmpp.XmppReceiptImpl;

/** Emoji and stickers in a one-to-one chat, with two users taking turns in this app process. */
public class EmojiTest extends AppTestBase {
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

    MainActivity login(String phone, String password) throws Exception {
        MessageSender.release();
        // what the last user's channel already read is handled as that user's
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        ListenerRegistry.getInstance().listeners.clear();
        app.initSdks();
        fetchConfig();
        LoginActivity login = open(LoginActivity.class);
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.login_btn).performClick();
        ActivityController<DataDownloadActivity> download = follow(waitForNext(login), DataDownloadActivity.class);
        waitFor(() -> download.get().isFinishing());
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

    static String shown(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    static void tap(RecyclerView grid, int position) throws Exception {
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static boolean hasFace(CharSequence text) {
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), DynamicDrawableSpan.class).length > 0;
    }

    @Test
    public void emojiFromTheKeyboardGoOutAndShowAsFaces() throws Exception {
        ChatActivity chat = chat(login("13900000001", "passa"), a, b);
        chat.findViewById(R.id.chat_face_btn).performClick();
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> (found[0] = chat.faceView.findViewById(R.id.lst_functions)) != null);
        RecyclerView page = found[0];
        // the grid fills column by column: the first cell, the one right of it, and the delete key
        tap(page, 0);
        tap(page, 1);
        assertEquals("[微笑][调皮]", chat.chatBottomView.getmChatEdit().getText().toString());
        assertTrue(hasFace(chat.chatBottomView.getmChatEdit().getText()));
        tap(page, 20);
        chat.chatBottomView.getmChatEdit().append("好");
        chat.findViewById(R.id.chat_send_btn).performClick();
        waitFor(() -> shown(chat).contains("[微笑]好\n送达"));

        ChatActivity chatB = chat(login("13900000002", "passb"), b, a);
        waitFor(() -> shown(chatB).contains("[微笑]好"));
        TextView content = chatB.contentView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chat_content_tv);
        assertTrue(hasFace(content.getText()));
    }
}
