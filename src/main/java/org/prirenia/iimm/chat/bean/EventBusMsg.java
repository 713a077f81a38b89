package org.prirenia.iimm.chat.bean;

/**
 * An EventBus notice of a kind given by messageType (1005 friends, 1006 room status, 1008 data
 * download left, 1009 rooms, 1018 contacts).
 */
public class EventBusMsg {
    private int messageType;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
