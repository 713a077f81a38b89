package org.prirenia.iimm.chat.bean;

/**
 * An EventBus request to send a join request with a reason to the owner of a room.
 */
public class EventSendVerifyMsg {
    private final String createUserId;
    private final String groupJid;
    private final String reason;

    public EventSendVerifyMsg(String createUserId, String groupJid, String reason) {
        this.createUserId = createUserId;
        this.groupJid = groupJid;
        this.reason = reason;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getGroupJid() {
        return groupJid;
    }

    public String getReason() {
        return reason;
    }
}
