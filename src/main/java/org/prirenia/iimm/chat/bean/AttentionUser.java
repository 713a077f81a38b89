/*
 * Pure holder of the server's relation fields, one getter/setter pair per field with no logic or
 * checks. Nothing here enforces the documented status or blacklist values.
 */
package org.prirenia.iimm.chat.bean;

/**
 * A relation of the user to another one, as the server lists it. status: 2 friends, 1 following;\n * blacklist 1 when the other one is blacklisted. Times are in seconds.
 */
public class AttentionUser {
    /**
     * The list's owner. toUserId below is the other side of the relation.
     */
    private String userId;
    private String toUserId;
    private String toNickName;
    /**
     * An unset int stays 0, which is neither of the documented statuses 1 or 2.
     */
    private int status;
    private int blacklist;
    /**
     * remarkName, describe, offlineNoPushMsg, chatRecordTimeOut, topTime and companyId share names
     * with Friend's stored columns.
     */
    private String remarkName;
    private String describe;
    private long createTime;
    private long modifyTime;
    /**
     * Held as a double, unlike the integer flags around it.
     */
    private double chatRecordTimeOut;
    private int offlineNoPushMsg;
    private int isOpenSnapchat;
    private long topTime;
    private int toUserType;
    private int companyId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public double getChatRecordTimeOut() {
        return chatRecordTimeOut;
    }

    public void setChatRecordTimeOut(double chatRecordTimeOut) {
        this.chatRecordTimeOut = chatRecordTimeOut;
    }

    public int getOfflineNoPushMsg() {
        return offlineNoPushMsg;
    }

    public void setOfflineNoPushMsg(int offlineNoPushMsg) {
        this.offlineNoPushMsg = offlineNoPushMsg;
    }

    public int getIsOpenSnapchat() {
        return isOpenSnapchat;
    }

    public void setIsOpenSnapchat(int isOpenSnapchat) {
        this.isOpenSnapchat = isOpenSnapchat;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public int getToUserType() {
        return toUserType;
    }

    public void setToUserType(int toUserType) {
        this.toUserType = toUserType;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}
