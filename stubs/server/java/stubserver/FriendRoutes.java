package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends endpoints: finding a user, the friend request that obeys the target's privacy
 * settings (and its acceptance), remarks, the blacklist (a blacklisted user's messages are
 * refused) and labels. The notices of these changes (message types 500-509) travel on the IM
 * relay, sent by the clients.
 */
public class FriendRoutes {
    /** Pending friend requests: "from→to" → fromAddType. */
    public final Map<String, Integer> requests = new LinkedHashMap<>();
    final StubServer s;

    FriendRoutes(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s) {
        FriendRoutes r = new FriendRoutes(s);
        s.friends = r;
        s.routes.put("search", r::search);
        s.routes.put("attention", r::attention);
        s.routes.put("contactUpload", r::contactUpload);
        s.routes.put("friendsAttentionBatchAdd", r::batchAdd);
        s.routes.put("friendRemark", r::friendRemark);
        s.routes.put("friendsDelete", r::delete);
        s.routes.put("addBlacklist", req -> r.blacklist(req, 1));
        s.routes.put("blacklistDelete", req -> r.blacklist(req, 0));
        s.routes.put("removeBlacklist", req -> r.blacklist(req, 0));
        s.routes.put("labelAdd", r::labelAdd);
        s.routes.put("labelCreate", r::labelAdd);
        s.routes.put("labelUpdateUserIdList", r::labelMembers);
        s.routes.put("labelMembersUpdate", r::labelMembers);
        s.routes.put("labelUpdateName", req -> {
            JSONObject l = r.ownLabel(req);
            l.put("groupName", req.need("groupName").trim());
            return l;
        });
        s.routes.put("deleteLabel", req -> {
            s.relations.removeLabel(r.ownLabel(req).getString("groupId"));
            return null;
        });
        s.routes.put("friendLabelUpdate", r::friendLabels);
        s.routes.put("offlineNoPushMsg", req -> {
            r.record(req).put("offlineNoPushMsg", "1".equals(req.need("offlineNoPushMsg")) ? 1 : 0);
            return null;
        });
        StubServer.Handler send = s.routes.get("sendMessage");
        s.routes.put("sendMessage", req -> {
            JSONObject r2 = s.relations.get(req.need("to"), req.caller().userId);
            if (r2 != null && r2.getIntValue("blacklist") == 1) {
                throw new StubServer.Fail("对方已将你加入黑名单");
            }
            return send.handle(req);
        });
    }

    /**
     * Users other than the caller (only those of "userType" when it is given) found by keyword: the exact phone number (unless they turned
     * phone search off), the account or id, or a part of the nickname (unless name search is off).
     */
    private Object search(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        String key = req.need("keyword").trim();
        List<JSONObject> found = new ArrayList<>();
        for (Accounts.Account a : s.accounts.all()) {
            if (a == me || req.get("userType") != null && a.user.getIntValue("userType") != req.getInt("userType", 0)) {
                continue;
            }
            boolean byPhone = key.equals(a.phone) && a.settings.getIntValue("phoneSearch") == 1;
            boolean byId = key.equals(a.userId) || key.equals(a.user.getString("account"));
            boolean byName = a.nickName().contains(key) && a.settings.getIntValue("nameSearch") == 1;
            if (byPhone || byId || byName) {
                found.add(a.user);
            }
        }
        int size = req.getInt("pageSize", 20);
        int from = Math.min(found.size(), req.getInt("pageIndex", 0) * size);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
    }

    /**
     * A friend request. Accepting one (the target asks back) makes both friends; a public account
     * (userType 2) is followed at once, one way. Otherwise it is refused when the target
     * blacklisted the caller or their settings bar the way they were found; when the target asks
     * for verification it waits (type 1), else both become friends (type 2).
     */
    private Object attention(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Accounts.Account to = s.accounts.get(req.need("toUserId"));
        if (to == null || to == me) {
            throw new StubServer.Fail("用户不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("type", 2);
        if (requests.remove(to.userId + "→" + me.userId) != null) {
            s.relations.makeFriends(me.userId, to.userId);
            return data;
        }
        if (to.user.getIntValue("userType") == 2) {
            s.relations.put(me.userId, to.userId, Relations.PUBLIC_NUMBER);
            return data;
        }
        JSONObject theirs = s.relations.get(to.userId, me.userId);
        if (theirs != null && theirs.getIntValue("blacklist") == 1) {
            throw new StubServer.Fail("对方已将你加入黑名单");
        }
        int from = req.getInt("fromAddType", 0);
        String refused = MeRoutes.refusal(to, from);
        if (refused != null) {
            throw new StubServer.Fail(refused);
        }
        if (to.settings.getIntValue("friendsVerify") == 1
                && (theirs == null || theirs.getIntValue("status") != Relations.FRIENDS)) {
            requests.put(me.userId + "→" + to.userId, from);
            data.put("type", 1);
        } else {
            s.relations.makeFriends(me.userId, to.userId);
        }
        return data;
    }

    /**
     * The numbers of the caller's address book (uploadJsonStr, a JSON list) join their phone book;
     * the answer is the phone book's numbers that belong to registered users.
     */
    private Object contactUpload(StubServer.Req req) throws StubServer.Fail {
        List<String> phones = new ArrayList<>();
        for (Object n : JSON.parseArray(req.need("uploadJsonStr"))) {
            String digits = String.valueOf(n).replaceAll("[^0-9]", "");
            phones.add(digits.length() > 11 && digits.startsWith("86") ? digits.substring(2) : digits);
        }
        s.accounts.addContacts(req.caller().userId, phones);
        return s.accounts.contacts(req.caller());
    }

    /**
     * Adds the caller's registered phone contacts (toUserIds, comma-separated) as friends at once,
     * all or none: refused when one is unknown or blacklisted the caller.
     */
    private Object batchAdd(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        List<String> ids = Arrays.asList(req.need("toUserIds").split(","));
        for (String id : ids) {
            JSONObject theirs = s.relations.get(id, me.userId);
            if (s.accounts.get(id) == null || id.equals(me.userId)) {
                throw new StubServer.Fail("用户不存在");
            } else if (theirs != null && theirs.getIntValue("blacklist") == 1) {
                throw new StubServer.Fail("对方已将你加入黑名单");
            }
        }
        for (String id : ids) {
            requests.remove(id + "→" + me.userId);
            s.relations.makeFriends(me.userId, id);
        }
        return null;
    }

    /** Sets one of a user's privacy settings, as their privacy screen would (for tests). */
    public void privacy(String userId, String key, Object value) {
        synchronized (s) {
            s.accounts.get(userId).settings.put(key, value);
        }
    }

    /** The caller's record towards toUserId, which must exist. */
    private JSONObject record(StubServer.Req req) throws StubServer.Fail {
        JSONObject r = s.relations.get(req.caller().userId, req.need("toUserId"));
        if (r == null) {
            throw new StubServer.Fail("对方不是你的好友");
        }
        return r;
    }

    private Object friendRemark(StubServer.Req req) throws StubServer.Fail {
        JSONObject r = record(req);
        r.put("remarkName", req.get("remarkName", ""));
        r.put("describe", req.get("describe", ""));
        return null;
    }

    /** Ends the friendship both ways; a side's record stays only while it holds a blacklist. */
    private Object delete(StubServer.Req req) throws StubServer.Fail {
        String me = req.caller().userId;
        String to = record(req).getString("toUserId");
        s.relations.unfriend(me, to);
        s.relations.unfriend(to, me);
        return null;
    }

    /** Puts toUserId on the caller's blacklist (1) or takes them off it (0). */
    private Object blacklist(StubServer.Req req, int on) throws StubServer.Fail {
        String me = req.caller().userId;
        String to = req.need("toUserId");
        if (s.accounts.get(to) == null || to.equals(me)) {
            throw new StubServer.Fail("用户不存在");
        }
        JSONObject r = s.relations.get(me, to);
        if (r == null) {
            if (on == 0) {
                throw new StubServer.Fail("对方不在黑名单中");
            }
            r = s.relations.put(me, to, 0);
        }
        r.put("blacklist", on);
        return null;
    }

    // ---- labels ----

    private Object labelAdd(StubServer.Req req) throws StubServer.Fail {
        String me = req.caller().userId;
        String name = req.need("groupName").trim();
        for (JSONObject l : s.relations.labelsOf(me)) {
            if (l.getString("groupName").equals(name)) {
                throw new StubServer.Fail("标签名称已存在");
            }
        }
        return s.relations.createLabel(me, name, new ArrayList<>());
    }

    /** One of the caller's labels, by groupId. */
    private JSONObject ownLabel(StubServer.Req req) throws StubServer.Fail {
        String id = req.need("groupId");
        for (JSONObject l : s.relations.labelsOf(req.caller().userId)) {
            if (l.getString("groupId").equals(id)) {
                return l;
            }
        }
        throw new StubServer.Fail("标签不存在");
    }

    /** Replaces a label's members, given as "id1,id2". */
    private Object labelMembers(StubServer.Req req) throws StubServer.Fail {
        JSONObject l = ownLabel(req);
        List<String> ids = new ArrayList<>();
        for (String id : req.get("userIdListStr", "").split(",")) {
            if (!id.trim().isEmpty() && !ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        l.put("userIdList", JSON.toJSONString(ids));
        return l;
    }

    /** Puts toUserId in exactly the caller's labels named in groupIdStr ("g1,g2"). */
    private Object friendLabels(StubServer.Req req) throws StubServer.Fail {
        String to = req.need("toUserId");
        List<String> chosen = Arrays.asList(req.get("groupIdStr", "").split(","));
        for (JSONObject l : s.relations.labelsOf(req.caller().userId)) {
            List<String> ids = new ArrayList<>(JSON.parseArray(l.getString("userIdList"), String.class));
            ids.remove(to);
            if (chosen.contains(l.getString("groupId"))) {
                ids.add(to);
            }
            l.put("userIdList", JSON.toJSONString(ids));
        }
        return null;
    }
}
