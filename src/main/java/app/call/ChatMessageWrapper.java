/*
 * Takes a chat message but stores nothing from it; instances carry no data.
 */
package app.call;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

public class ChatMessageWrapper {
    public ChatMessageWrapper(ChatMessage message) {
    }
}
