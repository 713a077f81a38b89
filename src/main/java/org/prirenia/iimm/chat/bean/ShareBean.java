/*
 * Holds one share request: the sharing app's id, secret and name, plus the title and url of the
 * card it sends. It has no behaviour and checks nothing. Every field starts as null and changes
 * only through its setter, so readers must cope with fields that were never filled.
 */
package org.prirenia.iimm.chat.bean;

/**
 * What another app shares through the SDK ("extra_share_content"): the app and the card it sends.
 */
public class ShareBean {
    private String appId;
    private String appSecret;
    private String appName;
    private String title;
    private String url;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
