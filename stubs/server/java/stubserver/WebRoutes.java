package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What the in-app browser sends about the pages it shows (reports of a page, the pages a user
 * collects), and the room lookup and join that a scanned group QR code leads to.
 */
public class WebRoutes {
    /** Each report: reporter, page and reason code. */
    public final List<JSONObject> reports = new ArrayList<>();
    /** userId → the items collected (emojiId, createTime, type, msg, collectContent, collectType). */
    public final Map<String, List<JSONObject>> collections = new ConcurrentHashMap<>();
    final AtomicLong nextId = new AtomicLong();
    /** "appId userId" → the user's id in that app, given when the user authorises it. */
    public final Map<String, String> appUserIds = new ConcurrentHashMap<>();
    /** Each share another app made through the SDK (appShare type 2): "userId appId". */
    public final List<String> appShares = new java.util.concurrent.CopyOnWriteArrayList<>();

    static void install(StubServer s) {
        WebRoutes r = new WebRoutes();
        s.web = r;
        // a report names a page, or a user (toUserId) as the circle's reports do
        s.routes.put("report", req -> req.get("toUserId", "").isEmpty()
                ? r.report(req.caller().userId, req.need("webUrl"), req.getInt("reason", 0))
                : r.reportUser(req.caller().userId, s.accounts.get(req.need("toUserId")), req.getInt("reason", 0)));
        s.routes.put("webReport", req -> r.report(req.caller().userId, req.need("webUrl"), req.getInt("reason", 0)));
        s.routes.put("collectAdd", req -> r.collect(req.caller().userId, req.need("emoji")));
        // the collections screen: the caller's items, and deleting some ("id1,id2,")
        s.routes.put("collection", req -> r.collectionList(req.caller().userId));
        s.routes.put("emojiDelete", req -> r.collectionDelete(req.caller().userId, req.need("emojiId")));
        // a web page that the app logged in (H5 login): its one-time code buys the user's name
        s.routes.put("authInfo", req -> {
            String userId = s.account.authCodes.remove(req.need("code"));
            if (userId == null) {
                throw new StubServer.Fail("授权码无效");
            }
            JSONObject user = new JSONObject(true);
            user.put("userId", userId);
            user.put("nickName", s.accounts.get(userId).nickName());
            return user;
        });
        // another app's card shared through the SDK: allowed for a logged-in user and a named app
        s.routes.put("appShare", req -> {
            String userId = req.caller().userId;
            if (req.getInt("type", 0) != 2) {
                throw new StubServer.Fail("参数错误");
            }
            r.appShares.add(userId + " " + req.need("appId"));
            return null;
        });
        // another app asks for the user's account (type 1): the user's id in that app, one per app
        s.routes.put("server", req -> {
            String userId = req.caller().userId;
            if (req.getInt("type", 0) != 1) {
                throw new StubServer.Fail("参数错误");
            }
            JSONObject o = new JSONObject(true);
            o.put("userId", r.appUserIds.computeIfAbsent(req.need("appId") + " " + userId,
                    k -> Long.toString(100000 + r.nextId.incrementAndGet())));
            return o;
        });
        // a group's QR code: the room as the scanner sees it, and joining it
        s.routes.putIfAbsent("mucRoom", req -> {
            Accounts.Account me = req.caller();
            Rooms.Room room = s.rooms.get(req.need("roomId"));
            if (room == null) {
                throw new StubServer.Fail("群组不存在");
            }
            return s.rooms.view(room, me.userId);
        });
        s.routes.putIfAbsent("roomJoin", req -> {
            Accounts.Account me = req.caller();
            Rooms.Room room = s.rooms.get(req.need("roomId"));
            if (room == null) {
                throw new StubServer.Fail("群组不存在");
            }
            s.rooms.addMember(room, me.userId, me.nickName(), Rooms.MEMBER);
            return null;
        });
    }

    synchronized Object report(String userId, String webUrl, int reason) {
        JSONObject o = new JSONObject(true);
        o.put("userId", userId);
        o.put("webUrl", webUrl);
        o.put("reason", reason);
        reports.add(o);
        return null;
    }

    synchronized Object reportUser(String userId, Accounts.Account to, int reason) throws StubServer.Fail {
        if (to == null) {
            throw new StubServer.Fail("用户不存在");
        }
        JSONObject o = new JSONObject(true);
        o.put("userId", userId);
        o.put("toUserId", to.userId);
        o.put("reason", reason);
        reports.add(o);
        return null;
    }

    Object collect(String userId, String items) throws StubServer.Fail {
        JSONArray list;
        try {
            list = JSON.parseArray(items);
        } catch (RuntimeException e) {
            throw new StubServer.Fail("参数错误");
        }
        List<JSONObject> mine = collections.computeIfAbsent(userId, k -> new ArrayList<>());
        synchronized (mine) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject item = list.getJSONObject(i);
                item.put("emojiId", String.valueOf(nextId.incrementAndGet()));
                item.put("userId", userId);
                item.put("createTime", System.currentTimeMillis() / 1000);
                mine.add(item);
            }
        }
        return null;
    }

    Object collectionList(String userId) {
        List<JSONObject> mine = collections.getOrDefault(userId, new ArrayList<>());
        synchronized (mine) {
            return new ArrayList<>(mine);
        }
    }

    Object collectionDelete(String userId, String ids) {
        List<String> gone = Arrays.asList(ids.split(","));
        List<JSONObject> mine = collections.getOrDefault(userId, new ArrayList<>());
        synchronized (mine) {
            mine.removeIf(item -> gone.contains(item.getString("emojiId")));
        }
        return null;
    }
}
