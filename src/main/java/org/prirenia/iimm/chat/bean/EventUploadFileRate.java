package org.prirenia.iimm.chat.bean;

/** EventBus news of an upload's progress: the message's packet id and the percentage sent. */
public class EventUploadFileRate {
    public final String packetId;
    public final int rate;

    public EventUploadFileRate(String packetId, int rate) {
        this.packetId = packetId;
        this.rate = rate;
    }
}
