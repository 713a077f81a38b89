package app.chat.room.listeners;

import app.chat.model.KeyExtractor;

import org.prirenia.iimm.chat.bean.Friend;

/**
 * Key extractor for AddContactsLoadTask: skips users already in the room and
 * returns the show name of the others.
 */
public final class FriendShowNameFilter implements KeyExtractor {

    /**
     * Gives access to the activity's existIds, which must be filled before sorting starts.
     */
    public final AddContactsLoadTask owner;

    public FriendShowNameFilter(AddContactsLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public final String extractKey(Object item) {
        // Every element handed to this extractor must be a Friend.
        Friend friend = (Friend) item;
        if (owner.activity.existIds.contains(friend.getUserId())) return null;
        return friend.getShowName();
    }
}
