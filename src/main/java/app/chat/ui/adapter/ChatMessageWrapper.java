/*
 * Holds a chat message with its display text and an outgoing flag, all set once in the constructor
 * and read through public final fields.
 */
package app.chat.ui.adapter;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

public class ChatMessageWrapper {
    public final String content;
    public final ChatMessage message;
    public final boolean outgoing;

    public ChatMessageWrapper(boolean outgoing, String content, ChatMessage message) {
        this.outgoing = outgoing;
        this.content = content;
        this.message = message;
    }
}
