package com.ding.rtc;

/** Stand-in for the DingRTC SDK's join credentials: the channel and user an engine joins as. */
public class DingRtcAuthInfo {
    public String appId;
    public String channelId;
    public String userId;
    public String token;
    public String gslbServer;
}
