/*
 * Holds one chat message in a final field; the constructor also takes an int position.
 */
package app.call;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

public class MessageHolder {
    public final ChatMessage message;
    public MessageHolder(final int position, final ChatMessage message) {
        this.message = message;
    }
}
