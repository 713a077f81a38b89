package org.prirenia.iimm.chat.bean.collection;

/** A collected item as the delete request answers it: its id. */
public class Collectiion {
    public String emojiId;

    public String getEmojiId() {
        return emojiId;
    }
}
