package org.prirenia.iimm.chat.bean;

/** An EventBus event that only names what changed (e.g. "GroupAssistant"). */
public class EventNotifyByTag {
    public final String tag;

    public EventNotifyByTag(String tag) {
        this.tag = tag;
    }
}
