package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * What the chat's message actions ask of the server: clearing a conversation's roaming history
 * for the caller (type 0), or for both sides (type 1).
 */
public class MessageActionRoutes {

    static void install(StubServer s) {
        s.routes.put("clearHistory", req -> {
            String me = req.caller().userId;
            String other = req.need("toUserId");
            boolean both = req.getInt("type", 0) == 1;
            MessageRoutes m = s.messages;
            synchronized (m) {
                for (JSONObject r : m.history) {
                    if (r.getString("from").equals(me) && r.getString("to").equals(other)
                            || r.getString("from").equals(other) && r.getString("to").equals(me)) {
                        r.getJSONArray("clearedBy").add(me);
                        if (both) {
                            r.getJSONArray("clearedBy").add(other);
                        }
                    }
                }
            }
            return null;
        });
    }
}
