package app.chat.search.listeners;

import java.util.Comparator;

import org.prirenia.iimm.chat.bean.message.ChatMessage;

/**
 * Double.compare ranks NaN above every value, so with reversed arguments NaN times sort first.
 */
public final class SearchImageTimeComparator implements Comparator {
    public final static SearchImageTimeComparator instance = new SearchImageTimeComparator();


    @Override
    public final int compare(Object obj1, Object obj2) {
        // newest first
        return Double.compare(((ChatMessage) obj2).getDoubleTimeSend(), ((ChatMessage) obj1).getDoubleTimeSend());
    }
}
