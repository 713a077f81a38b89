/*
 * Bundles an int type, a text string and a chat message; only the message can be reassigned after
 * construction.
 */
package app.call;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

public class MessageEntry {
    public ChatMessage message;
    public final int type;
    public final String text;
    public MessageEntry(final int type, final String text,  final ChatMessage message) {
        this.type = type;
        this.text = text;
        this.message = message;
    }
}
