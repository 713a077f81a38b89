/*
 * Mutable pair of a friend list and an int position, handed to LastMessageTimeTask.
 */
package app.util;

import java.util.List;

import org.prirenia.iimm.chat.bean.Friend;

public class FriendListPosition {
    public int position;
    public List<Friend> friends;

    public FriendListPosition(List<Friend> friends, int position) {
        this.position = position;
        this.friends = friends;
    }
}
