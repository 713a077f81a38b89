/*
 * Compares two ChatMessage objects by double send time so that later messages come first. It swaps
 * lhs and rhs in Double.compare, and non-ChatMessage elements fail the cast.
 */
package app.chat.search.listeners;

import java.util.Comparator;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

public final class SearchVideoTimeComparator implements Comparator {
    public final static SearchVideoTimeComparator instance = new SearchVideoTimeComparator();


    @Override
    public final int compare(Object lhs, Object rhs) {
        // newest first
        return Double.compare(((ChatMessage) rhs).getDoubleTimeSend(), ((ChatMessage) lhs).getDoubleTimeSend());
    }
}
