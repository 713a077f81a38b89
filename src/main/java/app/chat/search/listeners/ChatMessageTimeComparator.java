/*
 * Orders ChatMessage objects by their double send time, latest first, by passing rhs before lhs to
 * Double.compare. Any element that is not a ChatMessage fails the cast.
 */
package app.chat.search.listeners;

import java.util.Comparator;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

public final class ChatMessageTimeComparator implements Comparator {
    public final static ChatMessageTimeComparator instance = new ChatMessageTimeComparator();
    @Override
    final public int compare(Object lhs, Object rhs) {
        // newest first
        return Double.compare(((ChatMessage) rhs).getDoubleTimeSend(), ((ChatMessage) lhs).getDoubleTimeSend());
    }
}
