package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The me-tab endpoints: file uploads (multipart, served back from the download URL) and the
 * avatar, the profile, privacy settings (FriendRoutes' friend request obeys them), real-name
 * checks, the invite centre and its VIP exchange, the update check and notes.
 */
public class MeRoutes {
    /** Invited users that one VIP level costs. */
    public static final int INVITES_PER_VIP = 3;
    /** The newest app version the server offers, and where to get it. */
    public int versionNum = 1;
    public String apkUrl = "app.apk";
    final StubServer s;
    private long nextFile = 1;
    private long nextNote = 1;
    /** noteId → note record (its owner in userId). */
    final Map<String, JSONObject> notes = new LinkedHashMap<>();
    /** userId → the real-name record submitted. */
    public final Map<String, JSONObject> realNames = new LinkedHashMap<>();

    MeRoutes(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s) {
        MeRoutes r = new MeRoutes(s);
        s.me = r;
        s.routes.put("upload", r::upload);
        s.routes.put("uploadAvatar", r::uploadAvatar);
        s.routes.put("userUpdate", r::userUpdate);
        s.routes.put("privacySetting", r::privacySetting);
        s.routes.put("friendFromList", r::friendFromList);
        s.routes.put("privacyListUpdate", r::privacyListUpdate);
        s.routes.put("addRealName", r::addRealName);
        s.routes.put("inviteList", r::inviteList);
        s.routes.put("vipExchange", r::vipExchange);
        s.routes.put("version", r::version);
        s.routes.put("noteList", r::noteList);
        s.routes.put("noteAdd", req -> r.noteSave(req, null));
        s.routes.put("noteUpdate", req -> r.noteSave(req, r.ownNote(req)));
        s.routes.put("noteDetail", req -> r.ownNote(req));
        StubServer.Handler userGet = s.routes.get("userGet");
        s.routes.put("userGet", req -> {
            JSONObject u = (JSONObject) userGet.handle(req);
            Accounts.Account me = req.caller();
            if (me.userId.equals(u.getString("userId"))) {
                u.put("myInviteCode", inviteCodeOf(me));
                s.account.inviteCodes.add(inviteCodeOf(me));
            }
            return u;
        });
        s.routes.put("noteDelete", req -> r.notes.remove(r.ownNote(req).getString("noteId")) == null ? null : null);
    }

    /** Records that userId registered with inviterId's invite code (as the register screen sends it). */
    public void invitedBy(String userId, String inviterId) {
        synchronized (s) {
            s.accounts.get(userId).user.put("inviteCode", inviteCodeOf(s.accounts.get(inviterId)));
        }
    }

    /** A user's VIP level. */
    public int vip(String userId) {
        synchronized (s) {
            return s.accounts.get(userId).user.getIntValue("vip");
        }
    }

    // ---- files ----

    /** One part of a multipart body: its name, file name (null for a field) and bytes. */
    static class Part {
        String name, fileName;
        byte[] data;
    }

    /** Splits a multipart/form-data body; form fields also go into the request's parameters. */
    static List<Part> parts(StubServer.Req req) throws StubServer.Fail {
        String type = req.contentType == null ? "" : req.contentType;
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            throw new StubServer.Fail("需要multipart上传");
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.body;
        List<Part> list = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = attr(head, "name");
            p.fileName = attr(head, "filename");
            p.data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (p.fileName == null) {
                req.params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
            list.add(p);
            pos = next;
        }
        return list;
    }

    static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int k = 0; k < what.length; k++) {
                if (data[i + k] != what[k]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String kind(String fileName) {
        String n = fileName.toLowerCase();
        if (n.matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)$")) {
            return "images";
        }
        if (n.matches(".*\\.(mp4|3gp|mov|avi)$")) {
            return "videos";
        }
        return n.matches(".*\\.(mp3|amr|aac|m4a|wav)$") ? "audios" : "files";
    }

    /** Stores each file part under u/{n}/ and answers with where it lives, by kind. */
    private Object upload(StubServer.Req req) throws StubServer.Fail {
        List<Part> parts = parts(req);
        req.caller();
        JSONObject data = new JSONObject(true);
        int count = 0;
        for (Part p : parts) {
            if (p.fileName == null) {
                continue;
            }
            String path = "u/" + (nextFile++) + "/" + p.fileName;
            s.files.put(path, p.data);
            JSONObject stored = new JSONObject(true);
            stored.put("originalUrl", s.baseUrl() + path);
            stored.put("originalFileName", p.fileName);
            stored.put("size", p.data.length);
            data.computeIfAbsent(kind(p.fileName), k -> new JSONArray());
            data.getJSONArray(kind(p.fileName)).add(stored);
            count++;
        }
        if (count == 0) {
            throw new StubServer.Fail("没有文件");
        }
        data.put("total", count);
        data.put("success", count);
        JSONObject extra = new JSONObject(true);
        extra.put("total", count);
        extra.put("success", count);
        req.extra = extra;
        return data;
    }

    /** The caller's avatar: its file becomes avatar/o/{userId}.jpg and the thumbnail avatar/t/. */
    private Object uploadAvatar(StubServer.Req req) throws StubServer.Fail {
        List<Part> parts = parts(req);
        Accounts.Account me = req.caller();
        for (Part p : parts) {
            if (p.fileName != null) {
                s.files.put("avatar/o/" + me.userId + ".jpg", p.data);
                s.files.put("avatar/t/" + me.userId + ".jpg", p.data);
                me.user.put("avatarTime", System.currentTimeMillis());
                JSONObject stored = new JSONObject(true);
                stored.put("originalUrl", s.baseUrl() + "avatar/o/" + me.userId + ".jpg");
                stored.put("originalFileName", p.fileName);
                stored.put("size", p.data.length);
                JSONObject data = new JSONObject(true);
                data.put("images", new JSONArray(List.of(stored)));
                return data;
            }
        }
        throw new StubServer.Fail("没有文件");
    }

    // ---- profile ----

    private Object userUpdate(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        String name = req.get("nickName");
        if (name != null && name.trim().isEmpty()) {
            throw new StubServer.Fail("昵称不能为空");
        }
        for (String k : new String[]{"nickName", "description"}) {
            if (req.get(k) != null) {
                me.user.put(k, req.get(k).trim());
            }
        }
        for (String k : new String[]{"sex", "countryId", "provinceId", "cityId", "areaId"}) {
            if (req.get(k) != null) {
                me.user.put(k, req.getInt(k, 0));
            }
        }
        if (req.get("birthday") != null) {
            me.user.put("birthday", req.getLong("birthday", 0));
        }
        return null;
    }

    // ---- privacy ----

    /** Sets each privacy key given (a number) and answers with all the settings. */
    private Object privacySetting(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            Object old = me.settings.get(e.getKey());
            if (old instanceof Number) {
                me.settings.put(e.getKey(), Double.parseDouble(e.getValue()) % 1 == 0
                        ? (Object) Integer.parseInt(e.getValue().replaceAll("\\.0+$", "")) : Double.parseDouble(e.getValue()));
            }
        }
        return me.settings;
    }

    /** The ways others may add the caller as a friend, as "1,3". */
    private Object friendFromList(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        String list = req.get("friendFromList", "");
        if (!list.matches("[0-9]*(,[0-9]+)*")) {
            throw new StubServer.Fail("参数错误");
        }
        me.settings.put("friendFromList", list);
        return null;
    }

    /** Replaces one of the caller's privacy lists (e.g. noAllowMsgList) with the ids given. */
    private Object privacyListUpdate(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        boolean any = false;
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (me.settings.get(e.getKey()) instanceof JSONArray) {
                JSONArray ids = new JSONArray();
                for (String id : e.getValue().split(",")) {
                    if (!id.trim().isEmpty()) {
                        ids.add(id.trim());
                    }
                }
                me.settings.put(e.getKey(), ids);
                any = true;
            }
        }
        if (!any) {
            throw new StubServer.Fail("参数错误");
        }
        return null;
    }

    /** Why target refuses a friend request from a user who found them by fromAddType, or null. */
    public static String refusal(Accounts.Account target, int fromAddType) {
        List<String> allowed = Arrays.asList(target.settings.getString("friendFromList").split(","));
        if (!allowed.contains(String.valueOf(fromAddType))) {
            return "对方已设置不允许通过此方式添加好友";
        }
        return null;
    }

    // ---- real name ----

    private Object addRealName(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        String name = req.need("name").trim();
        String idcard = req.need("idcard").trim().toUpperCase();
        if (!idcard.matches("[0-9]{17}[0-9X]")) {
            throw new StubServer.Fail("身份证号码格式错误");
        }
        for (String k : new String[]{"idcardUrl", "idcardBackUrl"}) {
            String url = req.need(k);
            if (!url.startsWith(s.baseUrl()) || !s.files.containsKey(url.substring(s.baseUrl().length()))) {
                throw new StubServer.Fail("请先上传身份证照片");
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("name", name);
        r.put("idcard", idcard);
        r.put("idcardUrl", req.get("idcardUrl"));
        r.put("idcardBackUrl", req.get("idcardBackUrl"));
        realNames.put(me.userId, r);
        me.user.put("realNameCertified", 1);
        return null;
    }

    // ---- invites and VIP ----

    /** The caller's own invite code: the last six digits of the user id, prefixed. */
    static String inviteCodeOf(Accounts.Account a) {
        return "YQ" + a.userId.substring(Math.max(0, a.userId.length() - 6));
    }

    List<JSONObject> invited(Accounts.Account me) {
        List<JSONObject> list = new ArrayList<>();
        for (Accounts.Account a : s.accounts.all()) {
            if (inviteCodeOf(me).equals(a.user.getString("inviteCode"))) {
                list.add(a.user);
            }
        }
        return list;
    }

    /**
     * Not the usual envelope: {resultCode, data: [User], count, inviteCode, vip, usedInvites},
     * paged by pageIndex/pageSize.
     */
    private Object inviteList(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        s.account.inviteCodes.add(inviteCodeOf(me));
        List<JSONObject> all = invited(me);
        int size = req.getInt("pageSize", 20);
        int from = Math.min(all.size(), req.getInt("pageIndex", 0) * size);
        JSONObject extra = new JSONObject(true);
        extra.put("count", all.size());
        extra.put("inviteCode", inviteCodeOf(me));
        extra.put("vip", me.user.getIntValue("vip"));
        extra.put("usedInvites", me.user.getIntValue("usedInvites"));
        extra.put("perVip", INVITES_PER_VIP);
        req.extra = extra;
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Spends INVITES_PER_VIP unused invitations for one VIP level. */
    private Object vipExchange(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        int unused = invited(me).size() - me.user.getIntValue("usedInvites");
        if (unused < INVITES_PER_VIP) {
            throw new StubServer.Fail("邀请人数不足，还需邀请" + (INVITES_PER_VIP - unused) + "人");
        }
        me.user.put("usedInvites", me.user.getIntValue("usedInvites") + INVITES_PER_VIP);
        me.user.put("vip", me.user.getIntValue("vip") + 1);
        req.message = "兑换成功，当前VIP等级" + me.user.getIntValue("vip");
        return null;
    }

    // ---- update check ----

    private Object version(StubServer.Req req) {
        JSONObject v = new JSONObject(true);
        v.put("versionNum", versionNum);
        v.put("apkLoadUrl", s.baseUrl() + apkUrl);
        v.put("versionName", "1." + versionNum);
        return v;
    }

    // ---- notes ----

    JSONObject ownNote(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        JSONObject n = notes.get(req.need("noteId"));
        if (n == null || !me.userId.equals(n.getString("userId"))) {
            throw new StubServer.Fail("笔记不存在");
        }
        return n;
    }

    /** Adds a note, or updates the given one: title, text and images (a JSON list, kept as its text). */
    private Object noteSave(StubServer.Req req, JSONObject note) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        String title = req.get("title", "").trim();
        String text = req.get("text", "").trim();
        if (title.isEmpty() && text.isEmpty()) {
            throw new StubServer.Fail("内容不能为空");
        }
        long now = System.currentTimeMillis() / 1000;
        if (note == null) {
            note = new JSONObject(true);
            note.put("noteId", String.valueOf(nextNote++));
            note.put("userId", me.userId);
            note.put("createTime", now);
            notes.put(note.getString("noteId"), note);
        }
        JSONObject body = new JSONObject(true);
        body.put("title", title);
        body.put("text", text);
        String images = req.get("images", "[]");
        try {
            JSON.parseArray(images);
        } catch (Exception e) {
            throw new StubServer.Fail("参数错误");
        }
        body.put("images", images);
        note.put("body", body);
        note.put("modifyTime", now);
        return note;
    }

    /** The caller's notes, newest first, paged by pageIndex/pageSize. */
    private Object noteList(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject n : notes.values()) {
            if (me.userId.equals(n.getString("userId"))) {
                mine.add(0, n);
            }
        }
        int size = req.getInt("pageSize", 10);
        int from = Math.min(mine.size(), req.getInt("pageIndex", 0) * size);
        return new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + size)));
    }
}
