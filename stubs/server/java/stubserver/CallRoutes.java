package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * The RTC credentials of a call ("agoraInfo"): a new channel for a call being placed, or the
 * channel named (the one an invite carries, or a room's), the RTC app id and the caller's join
 * token for it. The call's signalling travels as IM messages through the relay.
 */
public class CallRoutes {
    static final String APP_ID = "stub-rtc-app";

    static void install(StubServer s) {
        CallRoutes r = new CallRoutes();
        s.routes.put("agoraInfo", req -> {
            req.caller();
            return r.info(req.get("channel"));
        });
    }

    Object info(String channel) {
        if (channel == null || channel.isEmpty()) {
            channel = UUID.randomUUID().toString().replace("-", "");
        }
        JSONObject o = new JSONObject(true);
        o.put("channel", channel);
        o.put("appId", APP_ID);
        o.put("ownToken", UUID.randomUUID().toString().replace("-", ""));
        return o;
    }
}
