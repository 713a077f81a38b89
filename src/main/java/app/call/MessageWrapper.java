/*
 * Wraps a single chat message in a public final field.
 */
package app.call;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

public class MessageWrapper {
    public final ChatMessage message;

    public MessageWrapper(final ChatMessage message) {
        this.message = message;
    }
}
