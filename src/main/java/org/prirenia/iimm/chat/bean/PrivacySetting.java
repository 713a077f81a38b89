package org.prirenia.iimm.chat.bean;

import java.util.List;

/**
 * The user's privacy settings (0 off, 1 on). The *List fields are the user ids excepted from a
 * setting: "throughout" ones always allowed, "no" ones never.
 */
public class PrivacySetting {
    private int allowAtt;
    private int allowGreet;
    private int friendsVerify;
    private int multipleDevices;
    private int isVibration;
    private int isKeepalive;
    /** 1 when maps use Google Maps rather than Baidu. */
    private int isUseGoogleMap;
    private List<String> throughoutShowLastLoginTimeList;
    private List<String> noShowLastLoginTimeList;
    private List<String> throughoutShowTelephoneList;
    private List<String> noShowTelephoneList;
    private List<String> throughoutAllowMsgList;
    private List<String> noAllowMsgList;
    private List<String> throughoutAllowCallList;
    private List<String> noAllowCallList;
    private List<String> throughoutAllowJoinRoomList;
    private List<String> noAllowJoinRoomList;

    public int getAllowAtt() {
        return allowAtt;
    }

    public void setAllowAtt(int allowAtt) {
        this.allowAtt = allowAtt;
    }

    public int getAllowGreet() {
        return allowGreet;
    }

    public void setAllowGreet(int allowGreet) {
        this.allowGreet = allowGreet;
    }

    public int getFriendsVerify() {
        return friendsVerify;
    }

    public void setFriendsVerify(int friendsVerify) {
        this.friendsVerify = friendsVerify;
    }

    public int getMultipleDevices() {
        return multipleDevices;
    }

    public void setMultipleDevices(int multipleDevices) {
        this.multipleDevices = multipleDevices;
    }

    public int getIsVibration() {
        return isVibration;
    }

    public void setIsVibration(int isVibration) {
        this.isVibration = isVibration;
    }

    public int getIsKeepalive() {
        return isKeepalive;
    }

    public void setIsKeepalive(int isKeepalive) {
        this.isKeepalive = isKeepalive;
    }

    public int getIsUseGoogleMap() {
        return isUseGoogleMap;
    }

    public void setIsUseGoogleMap(int isUseGoogleMap) {
        this.isUseGoogleMap = isUseGoogleMap;
    }

    public List<String> getThroughoutShowLastLoginTimeList() {
        return throughoutShowLastLoginTimeList;
    }

    public void setThroughoutShowLastLoginTimeList(List<String> throughoutShowLastLoginTimeList) {
        this.throughoutShowLastLoginTimeList = throughoutShowLastLoginTimeList;
    }

    public List<String> getNoShowLastLoginTimeList() {
        return noShowLastLoginTimeList;
    }

    public void setNoShowLastLoginTimeList(List<String> noShowLastLoginTimeList) {
        this.noShowLastLoginTimeList = noShowLastLoginTimeList;
    }

    public List<String> getThroughoutShowTelephoneList() {
        return throughoutShowTelephoneList;
    }

    public void setThroughoutShowTelephoneList(List<String> throughoutShowTelephoneList) {
        this.throughoutShowTelephoneList = throughoutShowTelephoneList;
    }

    public List<String> getNoShowTelephoneList() {
        return noShowTelephoneList;
    }

    public void setNoShowTelephoneList(List<String> noShowTelephoneList) {
        this.noShowTelephoneList = noShowTelephoneList;
    }

    public List<String> getThroughoutAllowMsgList() {
        return throughoutAllowMsgList;
    }

    public void setThroughoutAllowMsgList(List<String> throughoutAllowMsgList) {
        this.throughoutAllowMsgList = throughoutAllowMsgList;
    }

    public List<String> getNoAllowMsgList() {
        return noAllowMsgList;
    }

    public void setNoAllowMsgList(List<String> noAllowMsgList) {
        this.noAllowMsgList = noAllowMsgList;
    }

    public List<String> getThroughoutAllowCallList() {
        return throughoutAllowCallList;
    }

    public void setThroughoutAllowCallList(List<String> throughoutAllowCallList) {
        this.throughoutAllowCallList = throughoutAllowCallList;
    }

    public List<String> getNoAllowCallList() {
        return noAllowCallList;
    }

    public void setNoAllowCallList(List<String> noAllowCallList) {
        this.noAllowCallList = noAllowCallList;
    }

    public List<String> getThroughoutAllowJoinRoomList() {
        return throughoutAllowJoinRoomList;
    }

    public void setThroughoutAllowJoinRoomList(List<String> throughoutAllowJoinRoomList) {
        this.throughoutAllowJoinRoomList = throughoutAllowJoinRoomList;
    }

    public List<String> getNoAllowJoinRoomList() {
        return noAllowJoinRoomList;
    }

    public void setNoAllowJoinRoomList(List<String> noAllowJoinRoomList) {
        this.noAllowJoinRoomList = noAllowJoinRoomList;
    }
}
