/*
 * Orders Friend objects by ascending getTimeSend. The result is first minus second, cast to int,
 * so 100 against 40 gives 60 and the 40 sorts first.
 */
package app.friend;

import java.util.Comparator;

import org.prirenia.iimm.chat.bean.Friend;

public final class FriendSendTimeComparator implements Comparator {

    public static final FriendSendTimeComparator INSTANCE = new FriendSendTimeComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Friend first = (Friend) o1;
        Friend second = (Friend) o2;
        return (int) (first.getTimeSend() - second.getTimeSend());
    }
}
