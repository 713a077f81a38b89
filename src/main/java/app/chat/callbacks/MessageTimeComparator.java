/*
 * Orders chat messages by ascending send time by comparing getDoubleTimeSend values with
 * Double.compare. Callers share the stateless INSTANCE.
 */
package app.chat.callbacks;

import java.util.Comparator;

import org.prirenia.iimm.chat.bean.message.ChatMessage;
import org.prirenia.iimm.chat.bean.message.XmppMessage;

public final class MessageTimeComparator implements Comparator {
    public static final MessageTimeComparator INSTANCE = new MessageTimeComparator();

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be ChatMessage objects; any other type throws ClassCastException
        // here.
        XmppMessage a = (ChatMessage) first;
        XmppMessage b = (ChatMessage) second;
        return Double.compare(a.getDoubleTimeSend(), b.getDoubleTimeSend());
    }
}
