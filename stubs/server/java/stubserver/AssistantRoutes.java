package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Group assistants: the server's catalogue of assistants; the owner or an admin adds one to a
 * room and gives it keywords with their replies, edits and deletes them; members list a room's
 * assistants.
 */
public class AssistantRoutes {
    final StubServer server;
    final JSONArray helpers = new JSONArray();
    /** roomId → its assistants (id, roomId, helper, keyWords) */
    final Map<String, List<JSONObject>> byRoom = new HashMap<>();

    AssistantRoutes(StubServer server) {
        this.server = server;
        JSONObject helper = new JSONObject(true);
        helper.put("id", newId());
        helper.put("name", "关键词回复");
        helper.put("desc", "群成员发出关键词时自动回复设定的内容");
        helpers.add(helper);
    }

    public static void install(StubServer s) {
        AssistantRoutes r = new AssistantRoutes(s);
        s.assistants = r;
        s.routes.put("helperList", req -> r.helpers);
        s.routes.put("queryGroupHelper", req -> r.roomOf(req, req.need("roomId"), false));
        s.routes.put("addGroupHelper", r::add);
        s.routes.put("deleteGroupHelper", r::remove);
        s.routes.put("addKeyword", r::addKeyword);
        s.routes.put("updateKeyword", r::updateKeyword);
        s.routes.put("deleteKeyword", r::deleteKeyword);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    /** The caller's room's assistants; changing them takes the owner or an admin. */
    private List<JSONObject> roomOf(StubServer.Req req, String roomId, boolean manage) throws StubServer.Fail {
        Rooms.Room room = server.rooms.get(roomId);
        JSONObject member = room == null ? null : room.members.get(req.caller().userId);
        if (member == null) {
            throw new StubServer.Fail("你不是该群成员");
        }
        if (manage && member.getIntValue("role") > Rooms.ADMIN) {
            throw new StubServer.Fail("只有群主或管理员可以设置群助手");
        }
        return byRoom.computeIfAbsent(room.info.getString("id"), k -> new ArrayList<>());
    }

    private Object add(StubServer.Req req) throws StubServer.Fail {
        List<JSONObject> list = roomOf(req, req.need("roomId"), true);
        String helperId = req.need("helperId");
        for (JSONObject added : list) {
            if (added.getJSONObject("helper").getString("id").equals(helperId)) {
                throw new StubServer.Fail("该群助手已添加");
            }
        }
        for (Object h : helpers) {
            if (((JSONObject) h).getString("id").equals(helperId)) {
                JSONObject detail = new JSONObject(true);
                detail.put("id", newId());
                detail.put("roomId", req.need("roomId"));
                detail.put("helper", h);
                detail.put("keyWords", new JSONArray());
                list.add(detail);
                return detail;
            }
        }
        throw new StubServer.Fail("群助手不存在");
    }

    /** The room assistant named by groupHelperId (the room from its record). */
    private JSONObject assistant(StubServer.Req req) throws StubServer.Fail {
        String id = req.need("groupHelperId");
        for (Map.Entry<String, List<JSONObject>> room : byRoom.entrySet()) {
            for (JSONObject detail : room.getValue()) {
                if (detail.getString("id").equals(id)) {
                    roomOf(req, room.getKey(), true);
                    return detail;
                }
            }
        }
        throw new StubServer.Fail("群助手不存在");
    }

    private JSONObject keyword(StubServer.Req req) throws StubServer.Fail {
        for (Object k : assistant(req).getJSONArray("keyWords")) {
            if (((JSONObject) k).getString("id").equals(req.need("keyWordId"))) {
                return (JSONObject) k;
            }
        }
        throw new StubServer.Fail("关键词不存在");
    }

    /** The reply of the room's assistant whose keyword a member's text holds, and that assistant. */
    JSONObject answer(String roomId, JSONObject message) {
        String text = message.getIntValue("type") == 1 ? message.getString("content") : null;
        for (JSONObject detail : byRoom.getOrDefault(roomId, new ArrayList<>())) {
            for (Object k : detail.getJSONArray("keyWords")) {
                if (text != null && text.contains(((JSONObject) k).getString("keyword"))) {
                    JSONObject reply = new JSONObject(true);
                    reply.put("helper", detail.getJSONObject("helper"));
                    reply.put("value", ((JSONObject) k).getString("value"));
                    return reply;
                }
            }
        }
        return null;
    }

    private Object remove(StubServer.Req req) throws StubServer.Fail {
        JSONObject detail = assistant(req);
        byRoom.get(detail.getString("roomId")).remove(detail);
        return null;
    }

    private Object deleteKeyword(StubServer.Req req) throws StubServer.Fail {
        JSONObject keyword = keyword(req);
        assistant(req).getJSONArray("keyWords").remove(keyword);
        return null;
    }

    private Object addKeyword(StubServer.Req req) throws StubServer.Fail {
        JSONObject keyword = new JSONObject(true);
        keyword.put("id", newId());
        keyword.put("keyword", req.need("keyWord"));
        keyword.put("value", req.need("value"));
        assistant(req).getJSONArray("keyWords").add(keyword);
        return keyword;
    }

    private Object updateKeyword(StubServer.Req req) throws StubServer.Fail {
        JSONObject keyword = keyword(req);
        keyword.put("keyword", req.need("keyWord"));
        keyword.put("value", req.need("value"));
        return keyword;
    }
}
