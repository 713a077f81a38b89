package app.chat.search.listeners;

import java.util.Comparator;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

/**
 * Raw Comparator: both arguments must be ChatMessage, or the casts throw ClassCastException.
 */
public final class ChatMessageTimeComparator implements Comparator {
    public final static ChatMessageTimeComparator instance = new ChatMessageTimeComparator();
    @Override
    final public int compare(Object obj1, Object obj2) {
        // newest first
        return Double.compare(((ChatMessage) obj2).getDoubleTimeSend(), ((ChatMessage) obj1).getDoubleTimeSend());
    }
}
