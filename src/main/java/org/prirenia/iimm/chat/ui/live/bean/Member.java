package org.prirenia.iimm.chat.ui.live.bean;

/**
 * A member of a live room: type 1 the host, 2 an admin, 3 a viewer; state 1 muted.
 */
public class Member {
    private long userId;
    private String nickName;
    private int type;
    private int state;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
