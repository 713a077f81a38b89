/*
 * Holds a group chat room's data, as the server describes it, in plain fields with getters and
 * setters. It also holds two lists, the room's notices and its members, plus a single member entry
 * for the asking user. No method computes or checks anything. Each setter stores its argument as
 * given, and lists are kept and returned without copying, so a change made through a returned list
 * reaches the room. Unlike its nested Notice, the room class itself does not implement
 * Serializable, so Java serialization cannot write it as a whole.
 */
package org.prirenia.iimm.chat.bean.message;

import java.io.Serializable;
import java.util.List;

/**
 * A group chat room as the server describes it: id is the server id, jid the chat address, userId
 * the owner. member is the asking user's membership (null when not a member), members the member
 * list when asked for. Times are in seconds; talkTime is the end of a room-wide mute. The allow* /
 * show* switches are 0 off, 1 on.
 */
public class MucRoom {
    private String id;
    private String jid;
    private String name;
    private String desc;
    private String userId;
    private String nickname;
    /**
     * Neither count is checked against the other or against the size of members; each holds
     * whatever was set.
     */
    private int userSize;
    private int maxUserSize;
    private long createTime;
    /**
     * In seconds, so it must be compared with a current time in seconds, not directly with
     * System.currentTimeMillis().
     */
    private long talkTime;
    private int isNeedVerify;
    /**
     * Each switch is an int, not a boolean: 1 reads as on and 0 as off, and no other value is
     * rejected.
     */
    private int showRead;
    private int showMember;
    private int allowSendCard;
    private int allowInviteFriend;
    private int allowUploadFile;
    private int allowConference;
    private int allowSpeakCourse;
    /**
     * Null unless notices were set, so callers must check it before iterating.
     */
    private List<Notice> notices;
    /**
     * Filled only when the member list was asked for, so null here does not mean the room has no
     * members.
     */
    private List<MucRoomMember> members;
    private MucRoomMember member;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserSize() {
        return userSize;
    }

    public void setUserSize(int userSize) {
        this.userSize = userSize;
    }

    public int getMaxUserSize() {
        return maxUserSize;
    }

    public void setMaxUserSize(int maxUserSize) {
        this.maxUserSize = maxUserSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(long talkTime) {
        this.talkTime = talkTime;
    }

    public int getIsNeedVerify() {
        return isNeedVerify;
    }

    public void setIsNeedVerify(int isNeedVerify) {
        this.isNeedVerify = isNeedVerify;
    }

    public int getShowRead() {
        return showRead;
    }

    public void setShowRead(int showRead) {
        this.showRead = showRead;
    }

    public int getShowMember() {
        return showMember;
    }

    public void setShowMember(int showMember) {
        this.showMember = showMember;
    }

    public int getAllowSendCard() {
        return allowSendCard;
    }

    public void setAllowSendCard(int allowSendCard) {
        this.allowSendCard = allowSendCard;
    }

    public int getAllowInviteFriend() {
        return allowInviteFriend;
    }

    public void setAllowInviteFriend(int allowInviteFriend) {
        this.allowInviteFriend = allowInviteFriend;
    }

    public int getAllowUploadFile() {
        return allowUploadFile;
    }

    public void setAllowUploadFile(int allowUploadFile) {
        this.allowUploadFile = allowUploadFile;
    }

    public int getAllowConference() {
        return allowConference;
    }

    public void setAllowConference(int allowConference) {
        this.allowConference = allowConference;
    }

    public int getAllowSpeakCourse() {
        return allowSpeakCourse;
    }

    public void setAllowSpeakCourse(int allowSpeakCourse) {
        this.allowSpeakCourse = allowSpeakCourse;
    }

    public List<Notice> getNotices() {
        return notices;
    }

    public void setNotices(List<Notice> notices) {
        this.notices = notices;
    }

    public List<MucRoomMember> getMembers() {
        return members;
    }

    public void setMembers(List<MucRoomMember> members) {
        this.members = members;
    }

    public MucRoomMember getMember() {
        return member;
    }

    public void setMember(MucRoomMember member) {
        this.member = member;
    }

    /** A notice of the room; time in seconds. */
    public static class Notice implements Serializable {
        /**
         * A fixed serialization id, so a serialized Notice can still be read back after changes
         * that leave its fields compatible.
         */
        private static final long serialVersionUID = 1L;

        private String id;
        private String userId;
        private String nickname;
        /**
         * Seconds, per the class note; multiply by 1000 before passing it to APIs that take
         * milliseconds, such as java.util.Date.
         */
        private long time;
        private String text;
        private int noticeType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public void setNoticeType(int noticeType) {
            this.noticeType = noticeType;
        }
    }
}
