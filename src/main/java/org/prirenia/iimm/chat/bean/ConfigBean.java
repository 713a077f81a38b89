/*
 * Plain holder of server switches and addresses, each with a getter/setter and no logic. Every int
 * switch starts at 0 (off) in an object nobody filled in. Setters store any int unchecked, so a
 * value other than 0 or 1 passes straight through to whoever reads it. tabBarConfig is a nested
 * object and stays null when the reply carries none, so readers must check it before use.
 */
package org.prirenia.iimm.chat.bean;

/**
 * The server's config reply: the API address and the client switches (0 off, 1 on).
 */
public class ConfigBean {
    /**
     * The API address. The upload and download addresses below are kept separately, so each can
     * point elsewhere.
     */
    private String apiUrl;
    private String uploadUrl;
    private String downloadUrl;
    /**
     * From here to enableOrdinaryUserFeature each switch is an int, not a boolean. Test for == 1
     * rather than != 0 only if other values are meant to read as off.
     */
    private int isOpenCluster;
    private int openObsStatus;
    private int uploadMode;
    private int loginVerifyMode;
    private int inviteCodeMode;
    private int sourceTag;
    private int shareFlag;
    private int registerInviteCode;
    private int inviteCodeRequired;
    /**
     * Like the other modes, stored as given without a range check.
     */
    private int deviceLockMode;
    private int avatarUploadMode;
    private int disableLocation;
    private int skipAutoConnect;
    private int secondaryAuthEnabled;
    private int hideProblem;
    private int hideFavorite;
    /**
     * A separate switch from hideFavorite above. Both are stored independently and nothing here
     * combines them.
     */
    private int hideFavoriteForOrdinaryUser;
    private int enableOrdinaryUserFeature;
    /**
     * Null unless the reply includes it. Check before reading its images, link or name.
     */
    private TabBarConfig tabBarConfig;

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getIsOpenCluster() {
        return isOpenCluster;
    }

    /**
     * No validation: any int is kept as sent.
     */
    public void setIsOpenCluster(int isOpenCluster) {
        this.isOpenCluster = isOpenCluster;
    }

    public int getOpenObsStatus() {
        return openObsStatus;
    }

    public void setOpenObsStatus(int openObsStatus) {
        this.openObsStatus = openObsStatus;
    }

    public int getUploadMode() {
        return uploadMode;
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    public int getLoginVerifyMode() {
        return loginVerifyMode;
    }

    public void setLoginVerifyMode(int loginVerifyMode) {
        this.loginVerifyMode = loginVerifyMode;
    }

    public int getInviteCodeMode() {
        return inviteCodeMode;
    }

    public void setInviteCodeMode(int inviteCodeMode) {
        this.inviteCodeMode = inviteCodeMode;
    }

    public int getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(int sourceTag) {
        this.sourceTag = sourceTag;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public int getRegisterInviteCode() {
        return registerInviteCode;
    }

    public void setRegisterInviteCode(int registerInviteCode) {
        this.registerInviteCode = registerInviteCode;
    }

    public int getInviteCodeRequired() {
        return inviteCodeRequired;
    }

    public void setInviteCodeRequired(int inviteCodeRequired) {
        this.inviteCodeRequired = inviteCodeRequired;
    }

    public int getDeviceLockMode() {
        return deviceLockMode;
    }

    public void setDeviceLockMode(int deviceLockMode) {
        this.deviceLockMode = deviceLockMode;
    }

    public int getAvatarUploadMode() {
        return avatarUploadMode;
    }

    public void setAvatarUploadMode(int avatarUploadMode) {
        this.avatarUploadMode = avatarUploadMode;
    }

    public int getDisableLocation() {
        return disableLocation;
    }

    public void setDisableLocation(int disableLocation) {
        this.disableLocation = disableLocation;
    }

    public int getSkipAutoConnect() {
        return skipAutoConnect;
    }

    public void setSkipAutoConnect(int skipAutoConnect) {
        this.skipAutoConnect = skipAutoConnect;
    }

    public int getSecondaryAuthEnabled() {
        return secondaryAuthEnabled;
    }

    public void setSecondaryAuthEnabled(int secondaryAuthEnabled) {
        this.secondaryAuthEnabled = secondaryAuthEnabled;
    }

    public int getHideProblem() {
        return hideProblem;
    }

    public void setHideProblem(int hideProblem) {
        this.hideProblem = hideProblem;
    }

    public int getHideFavorite() {
        return hideFavorite;
    }

    public void setHideFavorite(int hideFavorite) {
        this.hideFavorite = hideFavorite;
    }

    public int getHideFavoriteForOrdinaryUser() {
        return hideFavoriteForOrdinaryUser;
    }

    public void setHideFavoriteForOrdinaryUser(int hideFavoriteForOrdinaryUser) {
        this.hideFavoriteForOrdinaryUser = hideFavoriteForOrdinaryUser;
    }

    public int getEnableOrdinaryUserFeature() {
        return enableOrdinaryUserFeature;
    }

    public void setEnableOrdinaryUserFeature(int enableOrdinaryUserFeature) {
        // Setters just assign. Reading a switch before the reply is applied gives 0.
        this.enableOrdinaryUserFeature = enableOrdinaryUserFeature;
    }

    public TabBarConfig getTabBarConfig() {
        return tabBarConfig;
    }

    public void setTabBarConfig(TabBarConfig tabBarConfig) {
        this.tabBarConfig = tabBarConfig;
    }

    /** Images of the configurable tab. */
    public static class TabBarConfig {
        /**
         * tabBarImg and tabBarImg1 are two separate image addresses for the one tab.
         */
        private String tabBarImg;
        private String tabBarImg1;
        /**
         * The tab's link and its display name. Either may be null when absent from the reply.
         */
        private String tabBarLinkUrl;
        private String tabBarName;

        public String getTabBarLinkUrl() {
            return tabBarLinkUrl;
        }

        public void setTabBarLinkUrl(String tabBarLinkUrl) {
            this.tabBarLinkUrl = tabBarLinkUrl;
        }

        public String getTabBarName() {
            return tabBarName;
        }

        public void setTabBarName(String tabBarName) {
            this.tabBarName = tabBarName;
        }

        public String getTabBarImg() {
            return tabBarImg;
        }

        public void setTabBarImg(String tabBarImg) {
            this.tabBarImg = tabBarImg;
        }

        public String getTabBarImg1() {
            return tabBarImg1;
        }

        public void setTabBarImg1(String tabBarImg1) {
            this.tabBarImg1 = tabBarImg1;
        }
    }
}
