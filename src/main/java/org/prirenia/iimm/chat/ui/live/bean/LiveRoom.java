/*
 * Plain data holder for one live room, with a getter and setter per field and no logic, so each
 * value is exactly what was last set.
 */
package org.prirenia.iimm.chat.ui.live.bean;

/**
 * A live room: its stream address (url), the chat room's jid, its host (userId, nickName), its notice; status 1 the room is open, currentState 1 its host is live.
 */
public class LiveRoom {
    private String url;
    private String roomId;
    private String jid;
    private String name;
    /**
     * Kept as a long; comparing it with the string user ids held elsewhere needs a conversion, as
     * onMemberClick does for member ids.
     */
    private long userId;
    private String nickName;
    private String notice;
    /**
     * status and currentState are separate fields, so an open room whose host is not live (status
     * 1, currentState not 1) can be represented.
     */
    private int status;
    private int currentState;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }
}
