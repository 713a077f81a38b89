package org.prirenia.iimm.chat.ui.live.bean;

/**
 * A live room's host, as the room's detail gives it.
 */
public class Detail {
    private long userId;
    private String nickName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
