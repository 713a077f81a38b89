/*
 * Sorts ChatMessage objects latest first by double send time, with the arguments swapped in
 * Double.compare. Elements of any other type fail the cast.
 */
package app.chat.search.listeners;

import java.util.Comparator;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

public final class SearchImageTimeComparator implements Comparator {
    public final static SearchImageTimeComparator instance = new SearchImageTimeComparator();


    @Override
    public final int compare(Object lhs, Object rhs) {
        // newest first
        return Double.compare(((ChatMessage) rhs).getDoubleTimeSend(), ((ChatMessage) lhs).getDoubleTimeSend());
    }
}
