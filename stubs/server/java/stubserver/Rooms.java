package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Group chat rooms (MucRoom records) and their members (role 1 owner, 2 admin, 3 member).
 */
class Rooms {
    static final int OWNER = 1;
    static final int ADMIN = 2;
    static final int MEMBER = 3;

    static class Room {
        final JSONObject info = new JSONObject(true);
        /** userId → member record */
        final Map<String, JSONObject> members = new LinkedHashMap<>();
    }

    private final Map<String, Room> byId = new LinkedHashMap<>();

    Room get(String roomId) {
        return roomId == null ? null : byId.get(roomId);
    }

    Room byJid(String jid) {
        for (Room room : byId.values()) {
            if (room.info.getString("jid").equals(jid)) {
                return room;
            }
        }
        return null;
    }

    void remove(Room room) {
        byId.remove(room.info.getString("id"));
    }

    /** The rooms anyone may find: name or id containing key (all when key is empty). */
    List<Room> search(String key) {
        List<Room> found = new ArrayList<>();
        for (Room room : byId.values()) {
            if (key == null || key.isEmpty() || room.info.getString("name").contains(key)
                    || room.info.getString("id").equals(key)) {
                found.add(room);
            }
        }
        return found;
    }

    Room create(String ownerId, String ownerNick, String name, String desc) {
        Room room = new Room();
        long now = System.currentTimeMillis() / 1000;
        JSONObject r = room.info;
        r.put("id", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        r.put("jid", UUID.randomUUID().toString().replace("-", ""));
        r.put("name", name);
        r.put("desc", desc == null ? "" : desc);
        r.put("userId", ownerId);
        r.put("nickname", ownerNick);
        r.put("maxUserSize", 1000);
        r.put("createTime", now);
        r.put("modifyTime", now);
        r.put("isNeedVerify", 0);
        r.put("showRead", 0);
        r.put("allowSendCard", 1);
        r.put("allowInviteFriend", 1);
        r.put("allowConference", 1);
        r.put("allowSpeakCourse", 1);
        r.put("talkTime", 0);
        byId.put(r.getString("id"), room);
        addMember(room, ownerId, ownerNick, OWNER);
        return room;
    }

    JSONObject addMember(Room room, String userId, String nickname, int role) {
        JSONObject m = room.members.get(userId);
        if (m == null) {
            m = new JSONObject(true);
            m.put("userId", userId);
            m.put("nickname", nickname);
            m.put("role", role);
            m.put("talkTime", 0);
            m.put("offlineNoPushMsg", 0);
            m.put("createTime", System.currentTimeMillis() / 1000);
            room.members.put(userId, m);
        }
        return m;
    }

    /** The room as one member sees it: its fields, its size and that member's own record. */
    JSONObject view(Room room, String userId) {
        JSONObject r = new JSONObject(true);
        r.putAll(room.info);
        r.put("userSize", room.members.size());
        r.put("member", room.members.get(userId));
        return r;
    }

    /** One page of the rooms userId is a member of. */
    List<JSONObject> roomsOf(String userId, int pageIndex, int pageSize) {
        List<JSONObject> all = new ArrayList<>();
        for (Room room : byId.values()) {
            if (room.members.containsKey(userId)) {
                all.add(view(room, userId));
            }
        }
        int from = Math.min(all.size(), Math.max(0, pageIndex) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }
}
