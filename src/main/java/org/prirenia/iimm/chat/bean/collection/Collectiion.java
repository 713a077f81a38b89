package org.prirenia.iimm.chat.bean.collection;

/** A custom sticker the user added, or a collected item the delete request answers: its id, its image's URL and its kind ("manage" for the panel's manage tile). */
public class Collectiion {
    private String emojiId;
    private String url;
    private String type;
    /** Picked for deletion in the manage screen. */
    private boolean select;

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
