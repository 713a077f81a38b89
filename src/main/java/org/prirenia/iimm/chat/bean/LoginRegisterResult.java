/*
 * Receives the server's reply to a login or a registration as one object, parsed by fastjson.
 * Besides the token and the account, it carries flags that choose the next step, the user's
 * privacy settings and a record of this login's device. The nested Settings adds nothing to
 * PrivacySetting, so the reply's settings read as that same type. Integer flags missing from the
 * reply stay 0.
 */
package org.prirenia.iimm.chat.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The reply to a login or a registration. expires_in is in seconds. isupdate 0 means the stored
 * friends may be reused by the data download. inviteStatus 2 / registerStatus 1 ask for the login
 * check (see loginVerifyMode). secPin 1: a login from a new device waits for the second check
 * (SMS code, LoginPWvVerify).
 */
public class LoginRegisterResult {
    /**
     * fastjson maps the reply's key accessToken onto this snake-case field, so the getter names
     * differ from the JSON keys.
     */
    @JSONField(name = "accessToken")
    private String access_token;
    /**
     * Read from the key expiresIn; a value of 7200, for example, is two hours.
     */
    @JSONField(name = "expiresIn")
    private long expires_in;
    private String userId;
    private String nickName;
    private String telephone;
    private String areaCode;
    private String password;
    private String account;
    private int setAccountCount;
    private int role;
    private String myInviteCode;
    private String serInviteCode;
    private String salt;
    /**
     * Only the value 1 asks for the second check; an absent key leaves 0, which does not.
     */
    private int secPin;
    private int inviteStatus;
    /**
     * The second trigger of the login check, independent of inviteStatus: compare with 1 here and
     * with 2 there.
     */
    private int registerStatus;
    /**
     * Only 0 lets the stored friends be reused, and since an absent key also leaves 0, a reply
     * without isupdate allows the reuse.
     */
    private int isupdate;
    /**
     * Null when the reply has no settings object.
     */
    private Settings settings;
    /**
     * Null when the reply has no login object; otherwise holds the device and the times of this
     * session.
     */
    private Login login;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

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

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public int getSecPin() {
        return secPin;
    }

    public void setSecPin(int secPin) {
        this.secPin = secPin;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public int getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(int isupdate) {
        this.isupdate = isupdate;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public Login getLogin() {
        return login;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    /** The privacy settings that come with the login. */
    public static class Settings extends PrivacySetting {
    }

    /** The device and time of this login; times in seconds. */
    public static class Login {
        /**
         * The device's serial as the server recorded it for this login.
         */
        private String serial;
        /**
         * Seconds, so multiply by 1000 before comparing with System.currentTimeMillis or building
         * a java.util.Date.
         */
        private long loginTime;
        /**
         * Also seconds; 0 when the reply has no offline time.
         */
        private long offlineTime;
        /**
         * Degrees as doubles; each stays 0.0 when the reply leaves it out.
         */
        private double latitude;
        private double longitude;
        /**
         * The phone model and OS version strings as sent; null when absent.
         */
        private String model;
        private String osVersion;

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public long getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(long loginTime) {
            this.loginTime = loginTime;
        }

        public long getOfflineTime() {
            return offlineTime;
        }

        public void setOfflineTime(long offlineTime) {
            this.offlineTime = offlineTime;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }
    }
}
