package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Live rooms: each user's one room (its name, notice, stream address and the jid of its chat), the
 * open rooms' list, entering and leaving (the members: the host type 1, an admin 2, viewers 3;
 * state 1 muted), starting a live, the gift shop and sent gifts (paid from the sender's balance),
 * putting a member out (they can't come back) and muting. The room's chat: a "sendMessage" of type
 * groupchat to a live room's jid goes to the other members' streams, as a group's does; a sent gift
 * (911, content the gift's id) and a member put out (912, objectId their id) reach them the same way.
 */
public class LiveRoutes {
    static final int TYPE_GIFT = 911;
    static final int TYPE_KICKED = 912;
    /** The shop: id, name, price. */
    static final String[][] GIFTS = {{"1", "玫瑰", "1"}, {"2", "棒棒糖", "2"}, {"3", "蛋糕", "10"}, {"4", "跑车", "100"}};

    static class Room {
        final JSONObject info = new JSONObject(true);
        final Map<String, JSONObject> members = new LinkedHashMap<>();
        final Set<String> kicked = new HashSet<>();
    }

    final StubServer server;
    final Map<String, Room> rooms = new LinkedHashMap<>();

    LiveRoutes(StubServer server) {
        this.server = server;
    }

    /** Installed after RoomRoutes: sendMessage keeps serving the other messages. */
    static void install(StubServer s) {
        LiveRoutes r = new LiveRoutes(s);
        StubServer.Handler send = s.routes.get("sendMessage");
        s.routes.put("sendMessage", req -> "groupchat".equals(req.get("type")) && r.byJid(req.get("to")) != null ? r.send(req) : send.handle(req));
        s.routes.put("liveRoomList", r::list);
        s.routes.put("liveRoomGet", r::get);
        s.routes.put("liveRoomCreate", r::create);
        s.routes.put("liveRoomDelete", r::delete);
        s.routes.put("liveRoomEnter", r::enter);
        s.routes.put("liveRoomQuit", r::quit);
        s.routes.put("startLive", r::start);
        s.routes.put("liveRoomMembers", r::members);
        s.routes.put("kickMember", r::kick);
        s.routes.put("memberState", r::state);
        s.routes.put("giftList", r::gifts);
        s.routes.put("giveGift", r::give);
    }

    synchronized Room byJid(String jid) {
        for (Room room : rooms.values()) {
            if (room.info.getString("jid").equals(jid)) {
                return room;
            }
        }
        return null;
    }

    private Room room(StubServer.Req req) throws StubServer.Fail {
        Room room = rooms.get(req.get("roomId"));
        if (room == null) {
            throw new StubServer.Fail("直播间不存在");
        }
        return room;
    }

    private static boolean host(Room room, String userId) {
        return room.info.getString("userId").equals(userId);
    }

    private Room ownRoom(String userId) {
        for (Room room : rooms.values()) {
            if (host(room, userId)) {
                return room;
            }
        }
        return null;
    }

    /** One page (pageIndex, pageSize) of the rooms of the given status (1 open). */
    private synchronized Object list(StubServer.Req req) throws StubServer.Fail {
        req.caller();
        List<JSONObject> all = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (room.info.getIntValue("status") == req.getInt("status", 1)) {
                all.add(room.info);
            }
        }
        int size = req.getInt("pageSize", 50);
        int from = Math.min(all.size(), Math.max(0, req.getInt("pageIndex", 0)) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The room roomId, or the caller's own room (none: no data). */
    private synchronized Object get(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Room room = req.get("roomId") == null ? ownRoom(me.userId) : room(req);
        return room == null ? null : room.info;
    }

    private synchronized Object create(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        String name = req.need("name").trim();
        if (ownRoom(me.userId) != null) {
            throw new StubServer.Fail("你已有直播间");
        }
        Room room = new Room();
        JSONObject r = room.info;
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        r.put("roomId", id);
        r.put("jid", UUID.randomUUID().toString().replace("-", ""));
        r.put("name", name);
        r.put("notice", req.get("notice", name));
        r.put("userId", me.userId);
        r.put("nickName", me.nickName());
        r.put("url", server.baseUrl() + "live/" + id);
        r.put("status", 1);
        r.put("currentState", 1);
        rooms.put(id, room);
        return r;
    }

    private synchronized Object delete(StubServer.Req req) throws StubServer.Fail {
        Room room = room(req);
        if (!host(room, req.caller().userId)) {
            throw new StubServer.Fail("只有主播可以删除直播间");
        }
        rooms.remove(room.info.getString("roomId"));
        return null;
    }

    /** The caller comes in (the host as type 1); one put out may not. */
    private synchronized Object enter(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Room room = room(req);
        if (room.kicked.contains(me.userId)) {
            throw new StubServer.Fail("你已被踢出该直播间");
        }
        if (!room.members.containsKey(me.userId)) {
            JSONObject m = new JSONObject(true);
            m.put("userId", me.userId);
            m.put("nickName", me.nickName());
            m.put("type", host(room, me.userId) ? 1 : 3);
            m.put("state", 0);
            room.members.put(me.userId, m);
        }
        return null;
    }

    /** The caller leaves; the host leaving ends the live. */
    private synchronized Object quit(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Room room = room(req);
        room.members.remove(me.userId);
        if (host(room, me.userId)) {
            room.info.put("currentState", 0);
        }
        return null;
    }

    private synchronized Object start(StubServer.Req req) throws StubServer.Fail {
        Room room = room(req);
        if (!host(room, req.caller().userId)) {
            throw new StubServer.Fail("只有主播可以开始直播");
        }
        room.info.put("currentState", 1);
        return null;
    }

    private synchronized Object members(StubServer.Req req) throws StubServer.Fail {
        req.caller();
        return new ArrayList<>(room(req).members.values());
    }

    /** The target member (userId) of a room that the caller manages: the host, or an admin over viewers. */
    private JSONObject managed(Room room, StubServer.Req req) throws StubServer.Fail {
        JSONObject me = room.members.get(req.caller().userId);
        JSONObject target = room.members.get(req.need("userId"));
        if (target == null) {
            throw new StubServer.Fail("该用户不在直播间");
        }
        int myType = me == null ? 3 : me.getIntValue("type");
        if (myType == 3 || target.getIntValue("type") <= myType) {
            throw new StubServer.Fail("没有权限");
        }
        return target;
    }

    private synchronized Object kick(StubServer.Req req) throws StubServer.Fail {
        Room room = room(req);
        JSONObject target = managed(room, req);
        String userId = target.getString("userId");
        Accounts.Account by = req.caller();
        relay(room, by.userId, notice(room, TYPE_KICKED, by, target.getString("nickName") + " 被踢出直播间", userId), true);
        room.members.remove(userId);
        room.kicked.add(userId);
        return null;
    }

    /** state 1 mutes the member, 0 lets them speak again. */
    private synchronized Object state(StubServer.Req req) throws StubServer.Fail {
        managed(room(req), req).put("state", req.getInt("state", 0) == 1 ? 1 : 0);
        return null;
    }

    private Object gifts(StubServer.Req req) throws StubServer.Fail {
        req.caller();
        JSONArray list = new JSONArray();
        for (String[] g : GIFTS) {
            JSONObject o = new JSONObject(true);
            o.put("giftId", g[0]);
            o.put("name", g[1]);
            o.put("price", Integer.parseInt(g[2]));
            o.put("photo", server.baseUrl() + "emoji/sticker?pack=gift&i=" + g[0]);
            list.add(o);
        }
        return list;
    }

    /** A gift to the room's host, paid from the sender's balance; the room sees it. */
    private synchronized Object give(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Room room = room(req);
        if (!room.members.containsKey(me.userId)) {
            throw new StubServer.Fail("你不在该直播间");
        }
        String giftId = req.need("giftId");
        String[] gift = null;
        for (String[] g : GIFTS) {
            gift = g[0].equals(giftId) ? g : gift;
        }
        if (gift == null) {
            throw new StubServer.Fail("礼物不存在");
        }
        int price = Integer.parseInt(gift[2]);
        int balance = me.user.getIntValue("balance");
        if (balance < price) {
            throw new StubServer.Fail("余额不足");
        }
        me.user.put("balance", balance - price);
        relay(room, me.userId, notice(room, TYPE_GIFT, me, giftId, null), false);
        JSONObject r = new JSONObject(true);
        r.put("giftId", giftId);
        return r;
    }

    /** A room chat message from a member who is not muted: to the other members. */
    private synchronized Object send(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Room room = byJid(req.need("to"));
        JSONObject member = room.members.get(me.userId);
        if (member == null) {
            throw new StubServer.Fail("你不在该直播间");
        }
        if (member.getIntValue("state") == 1) {
            throw new StubServer.Fail("你已被禁言");
        }
        String id = req.need("id");
        relay(room, me.userId, req.need("body"), false);
        server.messages.deliver(me.userId, MessageRoutes.stanza("server", me.userId, "normal", id, "received", "received"));
        JSONObject r = new JSONObject(true);
        r.put("messageId", id);
        return r;
    }

    private static String notice(Room room, int type, Accounts.Account by, String content, String objectId) {
        JSONObject body = new JSONObject(true);
        double now = System.currentTimeMillis() / 1000.0;
        body.put("type", type);
        body.put("content", content);
        body.put("fromUserId", by.userId);
        body.put("fromUserName", by.nickName());
        body.put("toUserId", room.info.getString("jid"));
        body.put("objectId", objectId);
        body.put("packetId", UUID.randomUUID().toString().replace("-", ""));
        body.put("timeSend", (long) now);
        body.put("doubleTimeSend", now);
        return body.toJSONString();
    }

    private void relay(Room room, String fromUserId, String body, boolean toSender) {
        String jid = room.info.getString("jid");
        String id = JSON.parseObject(body).getString("packetId");
        for (String userId : room.members.keySet()) {
            if (toSender || !userId.equals(fromUserId)) {
                server.messages.deliver(userId, MessageRoutes.stanza(jid + "/" + fromUserId, userId, "groupchat", id, "body", body));
            }
        }
    }
}
