package org.prirenia.iimm.chat.bean.message;

/**
 * One message of the server's roaming history: its JSON body (with &quot; for quotes), the
 * server's id for it and whether the receiver read it.
 */
public class ChatRecord {
    private String body;
    private String messageId;
    private int isRead;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
