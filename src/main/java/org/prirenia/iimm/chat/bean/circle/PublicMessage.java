package org.prirenia.iimm.chat.bean.circle;

/**
 * A post of the friends' circle.
 */
public class PublicMessage {
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
