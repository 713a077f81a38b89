/*
 * Applies the same rule as FriendSendTimeComparator, ascending by getTimeSend. It takes first
 * minus second as an int, so equal times give 0 and 40 against 100 gives -60.
 */
package app.friend;

import java.util.Comparator;

import org.prirenia.iimm.chat.bean.Friend;

public final class FriendSendTimeOrderComparator implements Comparator {

    public static final FriendSendTimeOrderComparator INSTANCE = new FriendSendTimeOrderComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        final Friend first = (Friend) o1;
        final Friend second = (Friend) o2;
        return (int)(first.getTimeSend() - second.getTimeSend());
    }

}
