package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.List;
import java.util.UUID;

/**
 * Group chat: rooms and their members (the Rooms store), and the room messages. A "sendMessage"
 * of type groupchat to a room jid goes to every other member's stream, from "jid/senderId", and
 * into the room's history ("roomHistory"). Changes of a room reach its members the same way, as
 * messages from the server: 907 members added, 902 renamed, 904 a member left or was removed,
 * 903 the room was disbanded, 913 a member's role changed, 905 a new notice.
 */
public class RoomRoutes {
    static final int TYPE_RENAMED = 902;
    static final int TYPE_DISBANDED = 903;
    static final int TYPE_MEMBER_LEFT = 904;
    static final int TYPE_MEMBERS_ADDED = 907;
    static final int TYPE_ADMIN = 913;
    static final int TYPE_NOTICE = 905;

    final StubServer server;
    /** {roomJid, body, messageId, timeSend} */
    final List<JSONObject> history = new ArrayList<>();
    /** The face-to-face groups: {password, latitude, longitude} of each. */
    final java.util.Map<Rooms.Room, JSONObject> faceToFace = new java.util.HashMap<>();
    /** "userId/roomJid" → the days (epoch days) that user signed in to the room */
    final Map<String, Set<Long>> signs = new HashMap<>();
    /** "userId/roomJid" → the length of the history when that user cleared the room's history */
    final Map<String, Integer> cleared = new HashMap<>();
    /** The reports of rooms: {userId, roomId, reason} */
    public final List<JSONObject> reports = new ArrayList<>();

    RoomRoutes(StubServer server) {
        this.server = server;
    }

    /** Installed after MessageRoutes: sendMessage keeps serving one-to-one messages. */
    public static void install(StubServer s) {
        RoomRoutes r = new RoomRoutes(s);
        StubServer.Handler direct = s.routes.get("sendMessage");
        s.routes.put("sendMessage", req -> "groupchat".equals(req.get("type")) ? r.send(req) : direct.handle(req));
        s.routes.put("roomAdd", r::add);
        s.routes.put("roomAddMember", r::addMembers);
        s.routes.put("roomGet", r::get);
        s.routes.put("mucRoom", r::get);
        s.routes.put("roomJoin", r::join);
        s.routes.put("roomMemberQuit", r::quit);
        s.routes.put("roomDelete", r::delete);
        s.routes.put("roomUpdate", r::update);
        s.routes.put("roomHistory", r::history);
        s.routes.put("roomSearch", r::search);
        s.routes.put("roomMemberList", r::memberList);
        s.routes.put("roomMemberDelete", r::deleteMembers);
        s.routes.put("roomSetAdmin", r::setAdmin);
        s.routes.put("roomTalkTime", r::talkTime);
        s.routes.put("roomNotice", r::notice);
        s.routes.put("roomDeleteNotice", r::deleteNotice);
        s.routes.put("roomLocationQuery", r::locationQuery);
        s.routes.put("groupSign", r::sign);
        s.routes.put("groupSignList", r::signList);
        s.routes.put("roomReport", r::report);
        s.routes.put("roomAction", r::action);
    }

    private Rooms.Room room(StubServer.Req req) throws StubServer.Fail {
        Rooms.Room room = req.get("roomId") != null ? server.rooms.get(req.get("roomId")) : server.rooms.byJid(req.get("jid"));
        if (room == null) {
            throw new StubServer.Fail("群组不存在");
        }
        return room;
    }

    private static Rooms.Room member(Rooms.Room room, String userId) throws StubServer.Fail {
        if (!room.members.containsKey(userId)) {
            throw new StubServer.Fail("你不是该群成员");
        }
        return room;
    }

    private static boolean owner(Rooms.Room room, String userId) {
        return userId.equals(room.info.getString("userId"));
    }

    private Object add(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        String name = req.need("name").trim();
        String jid = req.need("jid");
        if (name.isEmpty()) {
            throw new StubServer.Fail("群名称不能为空");
        }
        if (server.rooms.byJid(jid) != null) {
            throw new StubServer.Fail("群组已存在");
        }
        Rooms.Room room = server.rooms.create(me.userId, me.nickName(), name, req.get("desc", ""));
        room.info.put("jid", jid);
        for (String k : new String[]{"isNeedVerify", "showRead", "showMember", "allowSendCard",
                "allowInviteFriend", "allowUploadFile", "allowConference", "allowSpeakCourse", "isLook"}) {
            room.info.put(k, req.getInt(k, room.info.getIntValue(k)));
        }
        return server.rooms.view(room, me.userId);
    }

    /** Adds the users of "text" (a JSON array of ids) and tells the room who came. */
    private Object addMembers(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = member(room(req), me.userId);
        if (room.info.getIntValue("allowInviteFriend") == 0 && !owner(room, me.userId)) {
            throw new StubServer.Fail("群主已关闭成员邀请");
        }
        List<String> names = new ArrayList<>();
        for (Object id : JSON.parseArray(req.need("text"))) {
            Accounts.Account a = server.accounts.get(String.valueOf(id));
            if (a == null) {
                throw new StubServer.Fail("用户不存在");
            }
            if (!room.members.containsKey(a.userId)) {
                server.rooms.addMember(room, a.userId, a.nickName(), Rooms.MEMBER);
                names.add(a.nickName());
            }
        }
        if (!names.isEmpty()) {
            notice(room, TYPE_MEMBERS_ADDED, me, me.nickName() + "邀请" + String.join("、", names) + "加入了群聊", null);
        }
        return null;
    }

    /** The room with its members, for a member; for anyone else what joining needs to know. */
    private Object get(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = room(req);
        JSONObject r = server.rooms.view(room, me.userId);
        if (room.members.containsKey(me.userId) || room.info.getIntValue("showMember") == 1) {
            r.put("members", new ArrayList<>(room.members.values()));
        }
        return r;
    }

    /** Joins a room; one that needs verification takes no one but through an invitation. */
    private Object join(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = room(req);
        if (room.members.containsKey(me.userId)) {
            throw new StubServer.Fail("你已经在群里了");
        }
        if (room.info.getIntValue("isNeedVerify") == 1) {
            throw new StubServer.Fail("加入该群需要群主验证");
        }
        server.rooms.addMember(room, me.userId, me.nickName(), Rooms.MEMBER);
        notice(room, TYPE_MEMBERS_ADDED, me, me.nickName() + "加入了群聊", null);
        return null;
    }

    /**
     * A face-to-face group: the one made with the same four digits within a kilometre in the last
     * ten minutes, or else a new one of the caller's; with its members, for those about to join.
     */
    private Object locationQuery(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        String password = req.need("password");
        if (!password.matches("\\d{4}")) {
            throw new StubServer.Fail("请输入四位数字");
        }
        double lat = Double.parseDouble(req.need("latitude"));
        double lng = Double.parseDouble(req.need("longitude"));
        long now = System.currentTimeMillis() / 1000;
        Rooms.Room found = null;
        for (Rooms.Room room : server.rooms.search("")) {
            JSONObject place = faceToFace.get(room);
            if (place != null && password.equals(place.getString("password")) && now - room.info.getLongValue("createTime") < 600
                    && meters(lat, lng, place.getDoubleValue("latitude"), place.getDoubleValue("longitude")) < 1000) {
                found = room;
            }
        }
        if (found == null) {
            found = server.rooms.create(me.userId, me.nickName(), me.nickName() + "的面对面群", "");
            JSONObject place = new JSONObject();
            place.put("password", password);
            place.put("latitude", lat);
            place.put("longitude", lng);
            faceToFace.put(found, place);
        }
        JSONObject r = server.rooms.view(found, me.userId);
        r.put("members", new ArrayList<>(found.members.values()));
        return r;
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** A member leaves (userId is the caller), or the owner removes one. The owner can't leave. */
    private Object quit(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = member(room(req), me.userId);
        String userId = req.get("userId", me.userId);
        if (!userId.equals(me.userId) && !owner(room, me.userId)) {
            throw new StubServer.Fail("只有群主可以移除成员");
        }
        if (owner(room, userId)) {
            throw new StubServer.Fail("群主不能退出群组，请解散群组");
        }
        JSONObject gone = room.members.get(userId);
        if (gone == null) {
            throw new StubServer.Fail("该用户不是群成员");
        }
        String text = userId.equals(me.userId) ? gone.getString("nickname") + "退出了群聊"
                : me.nickName() + "将" + gone.getString("nickname") + "移出了群聊";
        notice(room, TYPE_MEMBER_LEFT, me, text, userId);
        room.members.remove(userId);
        return null;
    }

    /**
     * The owner (or an admin, for plain members) removes the members of "userIds" (comma-separated);
     * each removed one is told with the room, and the ids removed come back.
     */
    private Object deleteMembers(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = member(room(req), me.userId);
        int myRole = room.members.get(me.userId).getIntValue("role");
        List<String> removed = new ArrayList<>();
        for (String userId : req.need("userIds").split(",")) {
            JSONObject gone = room.members.get(userId);
            if (gone == null || userId.equals(me.userId)) {
                continue;
            }
            if (myRole != Rooms.OWNER && (myRole != Rooms.ADMIN || gone.getIntValue("role") != Rooms.MEMBER)) {
                throw new StubServer.Fail("没有权限移除该成员");
            }
            notice(room, TYPE_MEMBER_LEFT, me, me.nickName() + "将" + gone.getString("nickname") + "移出了群聊", userId);
            room.members.remove(userId);
            removed.add(userId);
        }
        JSONObject r = new JSONObject(true);
        r.put("delSucceedUserId", String.join(",", removed));
        return r;
    }

    /** The owner makes a member (touserId) an admin (type 2) or a member again (type 3). */
    private Object setAdmin(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = member(room(req), me.userId);
        if (!owner(room, me.userId)) {
            throw new StubServer.Fail("只有群主可以设置管理员");
        }
        JSONObject member = room.members.get(req.need("touserId"));
        int role = req.getInt("type", Rooms.ADMIN);
        if (member == null || owner(room, member.getString("userId")) || (role != Rooms.ADMIN && role != Rooms.MEMBER)) {
            throw new StubServer.Fail("无法设置该成员");
        }
        member.put("role", role);
        notice(room, TYPE_ADMIN, me, (role == Rooms.ADMIN ? "群主将" + member.getString("nickname") + "设为管理员"
                : "群主取消了" + member.getString("nickname") + "的管理员"), member.getString("userId"));
        return null;
    }

    /** The owner or an admin mutes a plain member (touserId) until talkTime (seconds), or lifts it (0). */
    private Object talkTime(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = member(room(req), me.userId);
        JSONObject member = room.members.get(req.need("touserId"));
        if (room.members.get(me.userId).getIntValue("role") > Rooms.ADMIN || member == null
                || member.getIntValue("role") != Rooms.MEMBER) {
            throw new StubServer.Fail("没有权限禁言该成员");
        }
        member.put("talkTime", req.getLong("talkTime", 0));
        return null;
    }

    /** The owner or an admin publishes a notice; the members get it, and its id is the reply's message. */
    private Object notice(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = member(room(req), me.userId);
        String text = req.need("notice").trim();
        if (room.members.get(me.userId).getIntValue("role") > Rooms.ADMIN || text.isEmpty()) {
            throw new StubServer.Fail("只有群主或管理员可以发布群公告");
        }
        JSONObject notice = new JSONObject(true);
        notice.put("id", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        notice.put("userId", me.userId);
        notice.put("nickname", me.nickName());
        notice.put("time", System.currentTimeMillis() / 1000);
        notice.put("text", text);
        JSONArray notices = room.info.getJSONArray("notices");
        if (notices == null) {
            room.info.put("notices", notices = new JSONArray());
        }
        notices.add(0, notice);
        notice(room, TYPE_NOTICE, me, "群公告：" + text, notice.getString("id"));
        req.message = notice.getString("id");
        return null;
    }

    /** The owner or an admin deletes a notice (noticeId). */
    private Object deleteNotice(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = member(room(req), me.userId);
        JSONArray notices = room.info.getJSONArray("notices");
        String id = req.need("noticeId");
        if (room.members.get(me.userId).getIntValue("role") > Rooms.ADMIN) {
            throw new StubServer.Fail("只有群主或管理员可以删除群公告");
        }
        if (notices == null || !notices.removeIf(n -> id.equals(((JSONObject) n).getString("id")))) {
            throw new StubServer.Fail("该公告不存在");
        }
        return null;
    }

    /** A member signs in to the room (roomJid) once a day; the reply is the count of continuous days to today. */
    private Object sign(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = server.rooms.byJid(req.need("roomJid"));
        if (room == null) {
            throw new StubServer.Fail("群组不存在");
        }
        member(room, me.userId);
        Set<Long> days = signs.computeIfAbsent(me.userId + "/" + room.info.getString("jid"), k -> new HashSet<>());
        long today = java.time.LocalDate.now().toEpochDay();
        if (!days.add(today)) {
            throw new StubServer.Fail("今天已签到");
        }
        int count = 0;
        while (days.contains(today - count)) {
            count++;
        }
        return String.valueOf(count);
    }

    /** The caller's sign-in days in the room (roomJid), newest first, each with the continuous days it reached. */
    private Object signList(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = server.rooms.byJid(req.need("roomJid"));
        if (room == null) {
            throw new StubServer.Fail("群组不存在");
        }
        member(room, me.userId);
        Set<Long> days = signs.getOrDefault(me.userId + "/" + room.info.getString("jid"), new HashSet<>());
        JSONArray list = new JSONArray();
        days.stream().sorted(java.util.Comparator.reverseOrder()).forEach(day -> {
            int count = 0;
            while (days.contains(day - count)) {
                count++;
            }
            list.add(new JSONObject().fluentPut("updateTime", java.time.LocalDate.ofEpochDay(day).toString()).fluentPut("count", count));
        });
        return list;
    }

    private Object delete(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = room(req);
        if (!owner(room, me.userId)) {
            throw new StubServer.Fail("只有群主可以解散群组");
        }
        notice(room, TYPE_DISBANDED, me, "群主解散了该群", null);
        server.rooms.remove(room);
        return null;
    }

    /**
     * The owner changes the name (roomName), the description (desc), the whole room's mute
     * (talkTime, seconds; 0 lifts it) or the member limit (maxUserSize).
     */
    private Object update(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = member(room(req), me.userId);
        if (!owner(room, me.userId)) {
            throw new StubServer.Fail("只有群主可以修改群信息");
        }
        String name = req.get("roomName");
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw new StubServer.Fail("群名称不能为空");
            }
            room.info.put("name", name.trim());
            notice(room, TYPE_RENAMED, me, me.nickName() + "将群名称修改为“" + name.trim() + "”", name.trim());
        }
        if (req.get("desc") != null) {
            room.info.put("desc", req.get("desc"));
        }
        if (req.get("talkTime") != null) {
            room.info.put("talkTime", req.getLong("talkTime", 0));
        }
        if (req.get("maxUserSize") != null) {
            int max = req.getInt("maxUserSize", 0);
            if (max < room.members.size()) {
                throw new StubServer.Fail("人数上限不能小于当前人数");
            }
            room.info.put("maxUserSize", max);
        }
        room.info.put("modifyTime", System.currentTimeMillis() / 1000);
        return server.rooms.view(room, me.userId);
    }

    /** One page (pageIndex, pageSize) of the rooms whose name holds "roomName" (all when empty), each with its size. */
    private Object search(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        JSONArray list = new JSONArray();
        for (Rooms.Room room : page(server.rooms.search(req.get("roomName", "")), req)) {
            list.add(server.rooms.view(room, me.userId));
        }
        return list;
    }

    /** One page (pageIndex, pageSize) of the list. */
    private static <T> List<T> page(List<T> all, StubServer.Req req) {
        int size = req.getInt("pageSize", 20);
        int from = Math.min(all.size(), Math.max(0, req.getInt("pageIndex", 0)) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** One page of a room's members, for a member. */
    private Object memberList(StubServer.Req req) throws StubServer.Fail {
        Rooms.Room room = member(room(req), req.caller().userId);
        return new ArrayList<>(page(new ArrayList<>(room.members.values()), req));
    }

    /** A room message from a member: to the other members' streams, and into the history. */
    private Object send(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = server.rooms.byJid(req.need("to"));
        if (room == null) {
            throw new StubServer.Fail("群组不存在");
        }
        member(room, me.userId);
        long now = System.currentTimeMillis() / 1000;
        if (room.members.get(me.userId).getLongValue("talkTime") > now) {
            throw new StubServer.Fail("你已被禁言");
        }
        if (room.info.getLongValue("talkTime") > now && room.members.get(me.userId).getIntValue("role") == Rooms.MEMBER) {
            throw new StubServer.Fail("全员禁言中");
        }
        String id = req.need("id");
        String body = req.need("body");
        JSONObject message = JSON.parseObject(body);
        relay(room, me.userId, id, body, message.getLongValue("timeSend"));
        server.messages.deliver(me.userId, MessageRoutes.stanza("server", me.userId, "normal", id, "received", "received"));
        JSONObject answer = server.assistants.answer(room.info.getString("id"), message);
        if (answer != null) {
            JSONObject reply = new JSONObject(true);
            String replyId = UUID.randomUUID().toString().replace("-", "");
            double at = System.currentTimeMillis() / 1000.0;
            reply.put("type", 1);
            reply.put("content", answer.getString("value"));
            reply.put("fromUserId", answer.getJSONObject("helper").getString("id"));
            reply.put("fromUserName", answer.getJSONObject("helper").getString("name"));
            reply.put("toUserId", room.info.getString("jid"));
            reply.put("packetId", replyId);
            reply.put("timeSend", (long) at);
            reply.put("doubleTimeSend", at);
            relay(room, "", replyId, reply.toJSONString(), (long) at);
        }
        JSONObject r = new JSONObject(true);
        r.put("messageId", id);
        r.put("timeSend", System.currentTimeMillis() / 1000);
        return r;
    }

    private void relay(Rooms.Room room, String fromUserId, String id, String body, long timeSend) {
        String jid = room.info.getString("jid");
        JSONObject record = new JSONObject(true);
        record.put("roomJid", jid);
        record.put("messageId", id);
        record.put("body", body.replace("\"", "&quot;"));
        record.put("timeSend", timeSend);
        history.add(record);
        for (String userId : room.members.keySet()) {
            if (!userId.equals(fromUserId)) {
                server.messages.deliver(userId, MessageRoutes.stanza(jid + "/" + fromUserId, userId, "groupchat", id, "body", body));
            }
        }
    }

    /** A message of the server about the room, to every member (the one who acted included). */
    private void notice(Rooms.Room room, int type, Accounts.Account by, String text, String objectId) {
        JSONObject body = new JSONObject(true);
        String id = UUID.randomUUID().toString().replace("-", "");
        double now = System.currentTimeMillis() / 1000.0;
        body.put("type", type);
        body.put("content", text);
        body.put("fromUserId", by.userId);
        body.put("fromUserName", by.nickName());
        body.put("toUserId", room.info.getString("jid"));
        body.put("objectId", objectId == null ? room.info.getString("id") : objectId);
        body.put("packetId", id);
        body.put("timeSend", (long) now);
        body.put("doubleTimeSend", now);
        relay(room, "", id, body.toJSONString(), (long) now);
    }

    /** The room's messages sent at or before endTime (seconds), newest first, pageSize of them. */
    private Object history(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        String jid = req.need("roomJid");
        Rooms.Room room = server.rooms.byJid(jid);
        if (room == null) {
            throw new StubServer.Fail("群组不存在");
        }
        member(room, me.userId);
        long end = req.getLong("endTime", Long.MAX_VALUE);
        int size = req.getInt("pageSize", 20);
        JSONArray page = new JSONArray();
        for (int i = history.size() - 1; i >= 0 && page.size() < size; i--) {
            JSONObject r = history.get(i);
            if (r.getString("roomJid").equals(jid) && r.getLongValue("timeSend") <= end
                    && i >= cleared.getOrDefault(me.userId + "/" + jid, 0)) {
                JSONObject o = new JSONObject(true);
                o.put("body", r.getString("body"));
                o.put("messageId", r.getString("messageId"));
                page.add(o);
            }
        }
        return page;
    }

    /** A report of a room, with one of the group reasons (200-230). */
    private synchronized Object report(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = room(req);
        int reason = req.getInt("reason", 0);
        if (reason < 200 || reason > 230) {
            throw new StubServer.Fail("举报理由不正确");
        }
        JSONObject o = new JSONObject(true);
        o.put("userId", me.userId);
        o.put("roomId", room.info.getString("id"));
        o.put("reason", reason);
        reports.add(o);
        return null;
    }

    /** type 3: the member's own history of the room ends here (the others keep theirs). */
    private synchronized Object action(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        Rooms.Room room = member(room(req), me.userId);
        if (req.getInt("type", 0) != 3) {
            throw new StubServer.Fail("不支持的操作");
        }
        cleared.put(me.userId + "/" + room.info.getString("jid"), history.size());
        return null;
    }
}
