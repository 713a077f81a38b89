package org.prirenia.iimm.chat.bean;

/**
 * The reply of agoraInfo: the RTC channel to join (a new one for a new call, or the one asked
 * for), the RTC app id and the caller's join token.
 */
public class AgoraInfo {
    private String channel;
    private String appId;
    private String ownToken;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOwnToken() {
        return ownToken;
    }

    public void setOwnToken(String ownToken) {
        this.ownToken = ownToken;
    }
}
