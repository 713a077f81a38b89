package org.prirenia.iimm.chat.bean;

import org.prirenia.iimm.chat.bean.message.MucRoom;

/**
 * An EventBus notice that the user joined a room, which should be stored as a room friend.
 */
public class EventCreateGroupFriend {
    private final MucRoom mucRoom;

    public EventCreateGroupFriend(MucRoom mucRoom) {
        this.mucRoom = mucRoom;
    }

    public MucRoom getMucRoom() {
        return mucRoom;
    }
}
