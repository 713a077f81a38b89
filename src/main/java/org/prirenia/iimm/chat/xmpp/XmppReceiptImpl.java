package org.prirenia.iimm.chat.xmpp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.im.client.core.xmpp.ListenerRegistry;
import app.ui.base.AppSession;
import app.xmpp.MessageSender;

import org.prirenia.iimm.chat.MyApplication;
import org.prirenia.iimm.chat.db.dao.ChatMessageDao;

/**
 * Server receipts for sent messages. The server answers each message it takes with a stanza of
 * the same id on the sender's channel; the message then counts as sent (messageState 1).
 */
public class XmppReceiptImpl {
    /** "packetId friendId" of the sent messages whose receipt is still due. */
    public static final Set<String> receiptIds = Collections.synchronizedSet(new HashSet<>());

    public static class Holder {
        public static final XmppReceiptImpl instance = new XmppReceiptImpl();
    }

    /** A message was handed to the server; its receipt marks it sent. */
    public void addReceipt(String packetId, String friendId) {
        receiptIds.add(packetId + " " + friendId);
    }

    /** A stanza arrived: when it is the receipt of a sent message, that message is sent. */
    public void handleReceipt(String packetId) {
        if (TextUtils.isEmpty(packetId)) {
            return;
        }
        String found = null;
        synchronized (receiptIds) {
            for (String id : receiptIds) {
                if (id.startsWith(packetId + " ")) {
                    found = id;
                    break;
                }
            }
            receiptIds.remove(found);
        }
        if (found == null) {
            return;
        }
        String friendId = found.substring(packetId.length() + 1);
        new Handler(Looper.getMainLooper()).post(() -> {
            String ownerId = AppSession.getInstance(MyApplication.instance).getUserId();
            ChatMessageDao.getInstance().updateMessageState(ownerId, friendId, packetId, MessageSender.STATE_SENT);
            ListenerRegistry.getInstance().notifySendResult(MessageSender.STATE_SENT, packetId);
        });
    }
}
