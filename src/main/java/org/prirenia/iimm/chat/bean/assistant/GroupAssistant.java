package org.prirenia.iimm.chat.bean.assistant;

/** A group assistant that the server offers: rooms add it and give it keywords to answer. */
public class GroupAssistant {
    private String id;
    private String name;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
