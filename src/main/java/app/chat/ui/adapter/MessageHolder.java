/*
 * Wraps one final ChatMessage reference in an object.
 */
package app.chat.ui.adapter;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

public class MessageHolder {
    public final ChatMessage message;

    public MessageHolder(ChatMessage message) {
        this.message = message;
    }
}
