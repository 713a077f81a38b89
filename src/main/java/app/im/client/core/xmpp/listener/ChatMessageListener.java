package app.im.client.core.xmpp.listener;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

/**
 * An open screen that follows one-to-one messages. Called on the main thread.
 */
public interface ChatMessageListener {
    /**
     * A sent message changed state: 1 the server took it, 2 sending failed, 3 the receiver read
     * it.
     */
    void onSendResult(int state, String packetId);

    /** A message arrived; returns true when the screen shows it, so it is not counted unread. */
    boolean onMessageReceived(String fromUserId, ChatMessage message, boolean isGroupMessage);
}
