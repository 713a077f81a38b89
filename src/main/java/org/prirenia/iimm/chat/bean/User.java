/*
 * Serves as both a JSON model, through fastjson as the annotation shows, and an ORMLite table row.
 * Only fields marked @DatabaseField are stored. loc, friends and questions have no column, so a
 * user read back from the table has null loc and friends and an empty questions list. The class is
 * otherwise a plain value holder. isOrdinaryUser is its one derived value, and it is kept out of
 * JSON output.
 */
package org.prirenia.iimm.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A user as the server describes one; the logged-in user is also stored locally (the password
 * only there, as an md5). friends is the relation of the asking user to this one (null when
 * none); loc the last position. Times are in seconds; sex 0 female, 1 male. role 0 is an
 * ordinary user, others are staff roles.
 */
@DatabaseTable(tableName = "user")
public class User {
    /**
     * The table's key (id = true), so it must be set before the row is written; a row is
     * identified by this value alone.
     */
    @DatabaseField(id = true)
    private String userId;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String telephone;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String password;
    @DatabaseField
    private String areaCode;
    @DatabaseField
    private String account;
    /**
     * Stored as an int that defaults to 0, so a user whose value was never set reads as 0.
     */
    @DatabaseField
    private int setAccountCount;
    @DatabaseField
    private int sex;
    @DatabaseField
    private long birthday;
    @DatabaseField
    private String description;
    @DatabaseField
    private long createTime;
    @DatabaseField
    private String msgBackGroundUrl;
    @DatabaseField
    private long showLastLoginTime;
    @DatabaseField
    private int vip;
    /**
     * The four region ids are ints that default to 0, so an unset region reads as 0 rather than as
     * missing.
     */
    @DatabaseField
    private int countryId;
    @DatabaseField
    private int provinceId;
    @DatabaseField
    private int cityId;
    @DatabaseField
    private int areaId;
    @DatabaseField
    private int userType;
    @DatabaseField
    private int role;
    @DatabaseField
    private String myInviteCode;
    @DatabaseField
    private String serInviteCode;
    @DatabaseField
    private long offlineTime;
    /**
     * No column, so this lives only in memory and in JSON; after a load from the table it is null
     * until set again.
     */
    private Loc loc;
    /**
     * No column either; null both when there is no relation and when the user came from the table.
     */
    private AttentionUser friends;
    /** The user's security questions (own user only). */
    private List<QuestionsBean> questions = new ArrayList<>();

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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getSetAccountCount() {
        return setAccountCount;
    }

    public void setSetAccountCount(int setAccountCount) {
        this.setAccountCount = setAccountCount;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMsgBackGroundUrl() {
        return msgBackGroundUrl;
    }

    public void setMsgBackGroundUrl(String msgBackGroundUrl) {
        this.msgBackGroundUrl = msgBackGroundUrl;
    }

    public long getShowLastLoginTime() {
        return showLastLoginTime;
    }

    public void setShowLastLoginTime(long showLastLoginTime) {
        this.showLastLoginTime = showLastLoginTime;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getMyInviteCode() {
        return myInviteCode;
    }

    public void setMyInviteCode(String myInviteCode) {
        this.myInviteCode = myInviteCode;
    }

    public String getSerInviteCode() {
        return serInviteCode;
    }

    public void setSerInviteCode(String serInviteCode) {
        this.serInviteCode = serInviteCode;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public Loc getLoc() {
        return loc;
    }

    public void setLoc(Loc loc) {
        this.loc = loc;
    }

    public AttentionUser getFriends() {
        return friends;
    }

    public void setFriends(AttentionUser friends) {
        this.friends = friends;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this user's
     * questions.
     */
    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    /**
     * Accepts null, after which getQuestions returns null rather than the empty default.
     */
    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    /** A user without a staff role. */
    @JSONField(serialize = false)
    public boolean isOrdinaryUser() {
        // For example, role 0 gives true and role 2 gives false. serialize = false keeps fastjson
        // from writing this as an extra "ordinaryUser" property.
        return role == 0;
    }

    /** A position. */
    public static class Loc {
        /**
         * Both coordinates default to 0.0, so a position never set reads as 0, 0.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
