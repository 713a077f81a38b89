/*
 * Holds one room member's data in fields with getters and setters, and derives two things from the
 * numeric role: whether the member may invite friends, and which string resource names the role.
 * Both are worked out from the current role on each call, so setRole changes their results at
 * once.
 */
package org.prirenia.iimm.chat.bean.message;

import org.prirenia.iimm.chat.R;

/**
 * A member of a room. role: 1 owner, 2 administrator, 3 member (4 and 5 are further roles).
 * talkTime (seconds) is the end of the member's mute; onLineState 1 when online.
 */
public class MucRoomMember {
    private String userId;
    private String nickName;
    private String remarkName;
    private int role;
    /**
     * In seconds, so compare it with a current time in seconds.
     */
    private long talkTime;
    private long createTime;
    private int onLineState;
    private long offlineTime;
    private int vip;
    private int offlineNoPushMsg;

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

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(long talkTime) {
        this.talkTime = talkTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getOnLineState() {
        return onLineState;
    }

    public void setOnLineState(int onLineState) {
        this.onLineState = onLineState;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getOfflineNoPushMsg() {
        return offlineNoPushMsg;
    }

    public void setOfflineNoPushMsg(int offlineNoPushMsg) {
        this.offlineNoPushMsg = offlineNoPushMsg;
    }

    /** The further roles (4, 5) may not invite friends into the room. */
    public boolean disallowInvite() {
        // Example: role 4 or 5 gives true; roles 1 to 3, and any other value such as an unset 0,
        // give false.
        return role == 4 || role == 5;
    }

    /** The role's name, a string resource. */
    public int getRoleName() {
        // Returns an Android string resource id, not text, so callers pass it to getString. Roles
        // 1, 2 and 3 each map to their own name. Every other value, whether 4, 5 or an unset 0,
        // falls through to role_restricted.
        return role == 1 ? R.string.role_owner : role == 2 ? R.string.role_admin : role == 3 ? R.string.role_member : R.string.role_restricted;
    }
}
