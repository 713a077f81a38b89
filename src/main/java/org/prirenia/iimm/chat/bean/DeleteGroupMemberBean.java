package org.prirenia.iimm.chat.bean;

/** The server's answer to removing members: the ids it removed, comma-separated. */
public class DeleteGroupMemberBean {
    private String delSucceedUserId;

    public String getDelSucceedUserId() {
        return delSucceedUserId;
    }

    public void setDelSucceedUserId(String delSucceedUserId) {
        this.delSucceedUserId = delSucceedUserId;
    }
}
