/*
 * Holds the five profile fields handed to an authorised app; there is no logic, and each field
 * stays at its default (null or 0) until set.
 */
package org.prirenia.iimm.chat.bean;

/**
 * What an authorised third-party app receives about the user.
 */
public class LoginResultBean {
    private String userId;
    private String avatarUrl;
    private String nickName;
    /**
     * Both are kept exactly as set with no conversion here: sex is an int code, birthday a long.
     */
    private int sex;
    private long birthday;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
