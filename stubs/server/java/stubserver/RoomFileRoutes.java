package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A group's shared files: a member adds an uploaded file (its url, name, size, type) where the
 * group allows members to upload, or as the owner or an admin; members list them, newest first;
 * the owner, an admin or the one who shared a file deletes it.
 */
public class RoomFileRoutes {
    final StubServer server;
    /** roomId → its files, newest first */
    final Map<String, List<JSONObject>> files = new HashMap<>();

    RoomFileRoutes(StubServer server) {
        this.server = server;
    }

    public static void install(StubServer s) {
        RoomFileRoutes r = new RoomFileRoutes(s);
        s.roomFiles = r;
        s.routes.put("fensaRexList", r::list);
        s.routes.put("addFensaRex", r::add);
        s.routes.put("fensaRexDelete", r::delete);
    }

    /** The room, with the caller's member record. */
    private JSONObject member(StubServer.Req req, Accounts.Account me) throws StubServer.Fail {
        Rooms.Room room = server.rooms.get(req.need("roomId"));
        if (room == null || !room.members.containsKey(me.userId)) {
            throw new StubServer.Fail("你不是该群成员");
        }
        return room.members.get(me.userId);
    }

    /** Shares a text file in a room as a member's upload and addFensaRex would; its url. */
    public String share(String roomId, String userId, String name, byte[] data) {
        synchronized (server) {
            String path = "g/" + roomId + "/" + name;
            server.files.put(path, data);
            return store(roomId, server.accounts.get(userId), server.baseUrl() + path, name, data.length, 8).getString("url");
        }
    }

    private Object list(StubServer.Req req) throws StubServer.Fail {
        member(req, req.caller());
        return files.getOrDefault(req.need("roomId"), new ArrayList<>());
    }

    private Object add(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        JSONObject member = member(req, me);
        Rooms.Room room = server.rooms.get(req.need("roomId"));
        if (member.getIntValue("role") > Rooms.ADMIN && room.info.getIntValue("allowUploadFile") != 1) {
            throw new StubServer.Fail("只有群主或管理员可以上传群文件");
        }
        store(room.info.getString("id"), me, req.need("url"), req.need("name"), req.getLong("size", 0), req.getInt("type", -1));
        return null;
    }

    private JSONObject store(String roomId, Accounts.Account by, String url, String name, long size, int type) {
        JSONObject file = new JSONObject(true);
        file.put("shareId", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        file.put("url", url);
        file.put("name", name);
        file.put("size", size);
        file.put("type", type);
        file.put("userId", by.userId);
        file.put("nickname", by.nickName());
        file.put("time", System.currentTimeMillis() / 1000);
        files.computeIfAbsent(roomId, k -> new ArrayList<>()).add(0, file);
        return file;
    }

    private Object delete(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        JSONObject member = member(req, me);
        List<JSONObject> list = files.getOrDefault(req.need("roomId"), new ArrayList<>());
        String shareId = req.need("shareId");
        for (JSONObject file : list) {
            if (file.getString("shareId").equals(shareId)) {
                if (member.getIntValue("role") > Rooms.ADMIN && !me.userId.equals(file.getString("userId"))) {
                    throw new StubServer.Fail("没有权限删除该文件");
                }
                list.remove(file);
                return list;
            }
        }
        throw new StubServer.Fail("文件不存在");
    }
}
