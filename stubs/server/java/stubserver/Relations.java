package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The ties between users: the friend table (one AttentionUser record per direction) and the
 * labels a user sorts friends into.
 */
class Relations {
    static final int FOLLOWING = 1;
    static final int FRIENDS = 2;
    /** Following a public account (userType 2): one way, without a request. */
    static final int PUBLIC_NUMBER = 8;

    /** userId → (toUserId → AttentionUser record) */
    private final Map<String, Map<String, JSONObject>> table = new HashMap<>();
    /** groupId → Label record */
    private final Map<String, JSONObject> labels = new LinkedHashMap<>();

    /** The record of userId towards toUserId, or null. */
    JSONObject get(String userId, String toUserId) {
        Map<String, JSONObject> row = table.get(userId);
        return row == null ? null : row.get(toUserId);
    }

    /** Creates or updates the record of userId towards toUserId with the given status. */
    JSONObject put(String userId, String toUserId, int status) {
        long now = System.currentTimeMillis() / 1000;
        JSONObject r = get(userId, toUserId);
        if (r == null) {
            r = new JSONObject(true);
            r.put("userId", userId);
            r.put("toUserId", toUserId);
            r.put("blacklist", 0);
            r.put("remarkName", "");
            r.put("describe", "");
            r.put("createTime", now);
            r.put("chatRecordTimeOut", -1);
            r.put("offlineNoPushMsg", 0);
            r.put("isOpenSnapchat", 0);
            r.put("topTime", 0);
            r.put("toUserType", 1);
            r.put("companyId", 0);
            table.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(toUserId, r);
        }
        r.put("status", status);
        r.put("modifyTime", now);
        return r;
    }

    void makeFriends(String a, String b) {
        put(a, b, FRIENDS);
        put(b, a, FRIENDS);
    }

    /** Ends userId's tie towards toUserId: the record goes, unless it holds a blacklist. */
    void unfriend(String userId, String toUserId) {
        JSONObject r = get(userId, toUserId);
        if (r != null && r.getIntValue("blacklist") == 1) {
            r.put("status", 0);
        } else if (r != null) {
            table.get(userId).remove(toUserId);
        }
    }

    /** The user's records, in the order they were made. */
    List<JSONObject> of(String userId) {
        Map<String, JSONObject> row = table.get(userId);
        return row == null ? new ArrayList<>() : new ArrayList<>(row.values());
    }

    JSONObject createLabel(String userId, String name, List<String> memberIds) {
        JSONObject l = new JSONObject(true);
        l.put("groupId", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        l.put("groupName", name);
        l.put("userId", userId);
        l.put("userIdList", JSON.toJSONString(memberIds));
        labels.put(l.getString("groupId"), l);
        return l;
    }

    void removeLabel(String groupId) {
        labels.remove(groupId);
    }

    List<JSONObject> labelsOf(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : labels.values()) {
            if (userId.equals(l.getString("userId"))) {
                list.add(l);
            }
        }
        return list;
    }
}
