package org.prirenia.iimm.chat.bean;

/**
 * One cell of the emoji keyboard: the face's drawable and the bracketed name a message carries.
 */
public class SBqItem {
    public int id;
    public String content;

    public SBqItem(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
