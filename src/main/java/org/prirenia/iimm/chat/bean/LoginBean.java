/*
 * Plain holder with no logic; the four string fields are set and read only through the getters and
 * setters, and each stays null until set.
 */
package org.prirenia.iimm.chat.bean;

/**
 * A third-party app that asks the user to authorise it (the share intent's content).
 */
public class LoginBean {
    /**
     * The app's identifier; all four values come from the same request and are kept together.
     */
    private String appId;
    private String appSecret;
    private String appName;
    private String appIcon;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }
}
