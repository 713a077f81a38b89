/*
 * Holds the privacy and device settings the server sends and takes back, with most switches as 0/1
 * ints and per-user exceptions as lists of ids. The only logic converts friendFromList between its
 * comma string and a list of numbers: friendFromListArray parses it and setFriendFromListArray
 * writes it. Fields missing from a reply stay 0 or null.
 */
package org.prirenia.iimm.chat.bean;

import java.util.List;

/**
 * The user's privacy settings (0 off, 1 on). The *List fields are the user ids excepted from a
 * setting: "throughout" ones always allowed, "no" ones never.
 */
public class PrivacySetting {
    /**
     * Each of these six is a 0/1 switch, held as an int rather than a boolean, so any other value
     * the server sends is kept as it is.
     */
    private int allowAtt;
    private int allowGreet;
    private int friendsVerify;
    private int multipleDevices;
    private int isVibration;
    private int isKeepalive;
    /** 1 when maps use Google Maps rather than Baidu. */
    private int isUseGoogleMap;
    /**
     * Each list is null when the server omits it; the getters return the stored list itself, so
     * changing that list changes this object.
     */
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
    /**
     * Four more 0/1 switches on the same scale as the ones above.
     */
    private int isTyping;
    private int isEncrypt;
    private int phoneSearch;
    private int nameSearch;
    /** Who sees the last login time and the phone number: -1 nobody, 1 friends, 2 contacts, 3 everyone. */
    private int showLastLoginTime;
    private int showTelephone;
    /** Days of messages a new device syncs: -1 all, -2 none. */
    private double chatSyncTimeLen;
    /** The ways others may add this user, as "1,3" (the fromAddType values). */
    private String friendFromList;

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

    public int getIsTyping() {
        return isTyping;
    }

    public void setIsTyping(int isTyping) {
        this.isTyping = isTyping;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getPhoneSearch() {
        return phoneSearch;
    }

    public void setPhoneSearch(int phoneSearch) {
        this.phoneSearch = phoneSearch;
    }

    public int getNameSearch() {
        return nameSearch;
    }

    public void setNameSearch(int nameSearch) {
        this.nameSearch = nameSearch;
    }

    /**
     * Returns the raw code; nothing here checks that it is one of -1, 1, 2 or 3.
     */
    public int getShowLastLoginTime() {
        return showLastLoginTime;
    }

    public void setShowLastLoginTime(int showLastLoginTime) {
        this.showLastLoginTime = showLastLoginTime;
    }

    public int getShowTelephone() {
        return showTelephone;
    }

    public void setShowTelephone(int showTelephone) {
        this.showTelephone = showTelephone;
    }

    /**
     * A double, so a positive value can be a fraction of a day; the negative values -1 and -2 are
     * markers, not lengths.
     */
    public double getChatSyncTimeLen() {
        return chatSyncTimeLen;
    }

    public void setChatSyncTimeLen(double chatSyncTimeLen) {
        this.chatSyncTimeLen = chatSyncTimeLen;
    }

    /**
     * Returns the raw comma string; friendFromListArray gives the same values as numbers.
     */
    public String getFriendFromList() {
        return friendFromList;
    }

    public void setFriendFromList(String friendFromList) {
        this.friendFromList = friendFromList;
    }

    /** The friendFromList values as numbers. */
    public List<Integer> friendFromListArray() {
        // Starts empty, so a null or blank friendFromList gives an empty list, never null.
        List<Integer> list = new java.util.ArrayList<>();
        if (friendFromList != null) {
            // Splits on commas only: "1, 3" yields "1" and " 3", which trim turns into 1 and 3.
            for (String s : friendFromList.split(",")) {
                // Skips empty pieces, so "" adds nothing and "1,,3" gives [1, 3].
                if (!s.trim().isEmpty()) {
                    // A piece that is not a whole number, such as "a", or one outside the int
                    // range, throws NumberFormatException out of this method, and no list is
                    // returned.
                    list.add(Integer.valueOf(s.trim()));
                }
            }
        }
        // A new list on each call; changing it leaves friendFromList alone until the list is
        // passed to setFriendFromListArray.
        return list;
    }

    /**
     * Writes the list back as a comma string without spaces: [1, 3] becomes "1,3", and an empty
     * list gives "", which parses back to an empty list.
     */
    public void setFriendFromListArray(List<Integer> list) {
        // Builds the string from scratch, so the old value is replaced, not merged.
        StringBuilder sb = new StringBuilder();
        for (Integer i : list) {
            // The comma goes in only once something is already written, so there is never a
            // leading or trailing comma.
            sb.append(sb.length() == 0 ? "" : ",").append(i);
        }
        // A null list fails with NullPointerException in the loop above before this assignment, so
        // the old value stays.
        this.friendFromList = sb.toString();
    }
}
