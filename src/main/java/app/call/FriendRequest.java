/*
 * Empty-bodied type built from a group id, content text, group flag and friend.
 */
package app.call;

import org.prirenia.iimm.chat.bean.Friend;

public class FriendRequest {
    public FriendRequest(final int groupId, final String content, final boolean group, final Friend user) {
    }
}
