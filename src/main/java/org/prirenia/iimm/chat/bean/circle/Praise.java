package org.prirenia.iimm.chat.bean.circle;

/**
 * A like of a circle post: who gave it.
 */
public class Praise {
    private String userId;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
