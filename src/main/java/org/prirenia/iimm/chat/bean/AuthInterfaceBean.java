package org.prirenia.iimm.chat.bean;

/**
 * The server's answer that a third-party app may use the login (authInterface); the chain goes on
 * only when it carries data.
 */
public class AuthInterfaceBean {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
