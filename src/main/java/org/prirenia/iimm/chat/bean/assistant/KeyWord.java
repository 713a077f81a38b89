package org.prirenia.iimm.chat.bean.assistant;

/** A keyword of a room's assistant and the reply it gives. */
public class KeyWord {
    private String id;
    private String keyword;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The tag's text. */
    @Override
    public String toString() {
        return keyword;
    }
}
