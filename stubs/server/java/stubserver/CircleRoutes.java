package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends' circle: posts (text, images and the other kinds) with their visibility (1 public to
 * friends, 2 private, 3 only the users in userLook, 4 all friends but userNotLook), the feed a user
 * sees (own posts and friends' posts, newest first, paged), comments and replies, likes, and
 * deleting one's own post or comment.
 */
public class CircleRoutes {
    /** messageId → post, in the order they were made. */
    static final int PRAISE_NOTICE = 301;
    public final Map<String, JSONObject> posts = new LinkedHashMap<>();
    private final StubServer s;
    private long nextId = 1;

    CircleRoutes(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s) {
        CircleRoutes r = new CircleRoutes(s);
        s.circle = r;
        s.routes.put("msgAdd", r::add);
        s.routes.put("videoPublish", r::add);
        s.routes.put("circleMessages", r::feed);
        s.routes.put("commentAdd", r::comment);
        s.routes.put("praiseAdd", req -> r.praise(req, true));
        s.routes.put("praiseDelete", req -> r.praise(req, false));
        s.routes.put("deleteMessage", req -> r.posts.remove(r.own(req, r.find(req)).getString("messageId")) == null ? null : null);
        s.routes.put("deleteComment", r::deleteComment);
        s.routes.put("commentList", req -> {
            JSONArray all = r.find(req).getJSONArray("comments");
            int size = req.getInt("pageSize", 20);
            int from = Math.min(all.size(), req.getInt("pageIndex", 0) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        });
        s.routes.put("messageList", r::search);
        // the circle's cover: an uploaded image's url kept as the caller's background
        s.routes.put("backgroundUpload", req -> req.caller().user.put("msgBackGroundUrl", req.need("msgBackGroundUrl")) == null ? null : null);
        s.routes.put("msgGet", req -> {
            JSONObject p = r.posts.get(req.need("messageId"));
            return p == null || !r.visible(p, req.caller().userId) ? null : r.view(p, req.caller().userId);
        });
    }

    private Object add(StubServer.Req req) throws StubServer.Fail {
        return post(req.caller(), req);
    }

    /** Adds the user's post from the request's fields; returns its messageId. */
    String post(Accounts.Account me, StubServer.Req req) throws StubServer.Fail {
        String text = req.get("text", "");
        JSONArray images = new JSONArray();
        for (Object o : JSON.parseArray(req.get("images", "[]"))) {
            String url = ((JSONObject) o).getString("originalUrl");
            images.add(new JSONObject(true).fluentPut("oUrl", url).fluentPut("tUrl", url));
        }
        JSONArray files = new JSONArray();
        for (Object o : JSON.parseArray(req.get("files", "[]"))) {
            JSONObject f = (JSONObject) o;
            files.add(new JSONObject(true).fluentPut("oUrl", f.getString("originalUrl"))
                    .fluentPut("oFileName", f.getString("originalFileName")).fluentPut("size", f.getLongValue("size")));
        }
        JSONArray videos = new JSONArray();
        for (Object o : JSON.parseArray(req.get("videos", "[]"))) {
            JSONObject v = (JSONObject) o;
            // an upload's answer, or a resource the client made itself (oUrl, tUrl, length)
            videos.add(v.containsKey("originalUrl") ? new JSONObject(true).fluentPut("oUrl", v.getString("originalUrl"))
                    .fluentPut("size", v.getLongValue("size")) : v);
        }
        JSONArray audios = new JSONArray();
        for (Object o : JSON.parseArray(req.get("audios", "[]"))) {
            JSONObject a = (JSONObject) o;
            audios.add(new JSONObject(true).fluentPut("oUrl", a.getString("originalUrl")).fluentPut("length", a.getIntValue("length")));
        }
        // a card shared from another app (sdkUrl, sdkTitle) is content of its own
        String sdkUrl = req.get("sdkUrl", "");
        if (text.trim().isEmpty() && sdkUrl.isEmpty() && images.isEmpty() && files.isEmpty() && videos.isEmpty() && audios.isEmpty()) {
            throw new StubServer.Fail("内容不能为空");
        }
        JSONObject p = new JSONObject(true);
        p.put("messageId", "m" + nextId++);
        p.put("userId", me.userId);
        p.put("nickName", me.nickName());
        p.put("time", System.currentTimeMillis() / 1000);
        p.put("visible", req.getInt("visible", 1));
        p.put("userLook", req.get("userLook", ""));
        p.put("userNotLook", req.get("userNotLook", ""));
        p.put("userRemindLook", req.get("userRemindLook", ""));
        p.put("body", new JSONObject(true).fluentPut("type", req.getInt("type", 1)).fluentPut("text", text)
                .fluentPut("images", images).fluentPut("files", files).fluentPut("videos", videos).fluentPut("audios", audios)
                .fluentPut("sdkUrl", sdkUrl).fluentPut("sdkTitle", req.get("sdkTitle", "")));
        // where it was made, sent only with an address
        p.put("location", req.get("location", ""));
        p.put("latitude", Double.parseDouble(req.get("latitude", "0")));
        p.put("longitude", Double.parseDouble(req.get("longitude", "0")));
        if (!files.isEmpty()) {
            p.put("fileName", files.getJSONObject(0).getString("oFileName"));
        }
        p.put("praises", new JSONArray());
        p.put("comments", new JSONArray());
        posts.put(p.getString("messageId"), p);
        return p.getString("messageId");
    }

    /** Whether the viewer may see the post. */
    private boolean visible(JSONObject p, String viewer) {
        String owner = p.getString("userId");
        if (owner.equals(viewer)) {
            return true;
        }
        JSONObject r = s.relations.get(viewer, owner);
        if (r == null || r.getIntValue("status") != Relations.FRIENDS) {
            return false;
        }
        switch (p.getIntValue("visible")) {
            case 2:
                return false;
            case 3:
                return Arrays.asList(p.getString("userLook").split(",")).contains(viewer);
            case 4:
                return !Arrays.asList(p.getString("userNotLook").split(",")).contains(viewer);
            default:
                return true;
        }
    }

    /** The post as the viewer sees it: counts and whether they liked it. */
    private JSONObject view(JSONObject p, String viewer) {
        JSONObject v = (JSONObject) p.clone();
        JSONArray praises = p.getJSONArray("praises");
        v.put("praise", praises.size());
        JSONArray comments = p.getJSONArray("comments");
        v.put("commnet", comments.size());
        // the first page of comments comes with the post; commentList gives the others
        v.put("comments", new JSONArray(comments.subList(0, Math.min(20, comments.size()))));
        int mine = 0;
        for (Object o : praises) {
            mine |= viewer.equals(((JSONObject) o).getString("userId")) ? 1 : 0;
        }
        v.put("isPraise", mine);
        return v;
    }

    private Object feed(StubServer.Req req) throws StubServer.Fail {
        String me = req.caller().userId;
        // type 4 gives the video posts alone (the short-video feed)
        int type = req.getInt("type", 0);
        List<JSONObject> seen = new ArrayList<>();
        for (JSONObject p : posts.values()) {
            if (visible(p, me) && (type == 0 || p.getJSONObject("body").getIntValue("type") == type)) {
                seen.add(0, view(p, me));
            }
        }
        int size = req.getInt("pageSize", 10);
        int from = Math.min(seen.size(), req.getInt("pageIndex", 0) * size);
        return new ArrayList<>(seen.subList(from, Math.min(seen.size(), from + size)));
    }

    /**
     * The circle's search: the posts the caller may see whose text holds keyWord, of userId (the
     * caller's own id: the caller's and friends' posts), in a period (type 1 year-month "2026-3",
     * 2 a year, 3 a month of any year, else any time), newest first, paged; with messageId that post.
     */
    private Object search(StubServer.Req req) throws StubServer.Fail {
        String me = req.caller().userId;
        String user = req.get("userId", me);
        String id = req.get("messageId", "");
        String key = req.get("keyWord", "");
        String month = req.get("monthStr", "");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject p : posts.values()) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTimeInMillis(p.getLongValue("time") * 1000);
            String y = String.valueOf(c.get(java.util.Calendar.YEAR));
            String m = String.valueOf(c.get(java.util.Calendar.MONTH) + 1);
            String period = "1".equals(req.get("type", "")) ? y + "-" + m : "2".equals(req.get("type", "")) ? y
                    : "3".equals(req.get("type", "")) ? m : month;
            if (visible(p, me) && (user.equals(me) || user.equals(p.getString("userId")))
                    && (id.isEmpty() || id.equals(p.getString("messageId")))
                    && p.getJSONObject("body").getString("text").contains(key) && period.equals(month)) {
                hits.add(0, view(p, me));
            }
        }
        int size = req.getInt("pageSize", 10);
        int from = Math.min(hits.size(), req.getInt("pageIndex", 0) * size);
        return new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + size)));
    }

    private JSONObject find(StubServer.Req req) throws StubServer.Fail {
        JSONObject p = posts.get(req.need("messageId"));
        if (p == null || !visible(p, req.caller().userId)) {
            throw new StubServer.Fail("该动态已删除");
        }
        return p;
    }

    private JSONObject own(StubServer.Req req, JSONObject item) throws StubServer.Fail {
        if (!req.caller().userId.equals(item.getString("userId"))) {
            throw new StubServer.Fail("只能删除自己的内容");
        }
        return item;
    }

    /** Adds a comment or, with toUserId, a reply; returns the new commentId. */
    private Object comment(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        JSONObject p = find(req);
        String body = req.need("body");
        JSONObject c = new JSONObject(true);
        c.put("commentId", "c" + nextId++);
        c.put("userId", me.userId);
        c.put("nickName", me.nickName());
        c.put("toUserId", req.get("toUserId", ""));
        c.put("toNickname", req.get("toNickname", ""));
        c.put("body", body);
        c.put("time", System.currentTimeMillis() / 1000);
        p.getJSONArray("comments").add(c);
        return c.getString("commentId");
    }

    private Object deleteComment(StubServer.Req req) throws StubServer.Fail {
        JSONObject p = find(req);
        String me = req.caller().userId;
        String id = req.need("commentId");
        // the commenter or the post's owner may delete it
        if (!p.getJSONArray("comments").removeIf(o -> id.equals(((JSONObject) o).getString("commentId"))
                && (me.equals(((JSONObject) o).getString("userId")) || me.equals(p.getString("userId"))))) {
            throw new StubServer.Fail("评论不存在");
        }
        return null;
    }

    private Object praise(StubServer.Req req, boolean add) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        JSONObject p = find(req);
        JSONArray praises = p.getJSONArray("praises");
        boolean was = praises.removeIf(o -> me.userId.equals(((JSONObject) o).getString("userId")));
        if (add) {
            praises.add(new JSONObject(true).fluentPut("userId", me.userId).fluentPut("nickName", me.nickName()));
            String owner = p.getString("userId");
            if (!was && !owner.equals(me.userId)) {
                // the owner hears of a new like on their stream (type 301)
                String id = java.util.UUID.randomUUID().toString().replace("-", "");
                JSONObject body = new JSONObject(true);
                body.put("type", PRAISE_NOTICE);
                body.put("content", p.getJSONObject("body").getString("text"));
                body.put("objectId", p.getString("messageId"));
                body.put("fromUserId", me.userId);
                body.put("fromUserName", me.nickName());
                body.put("toUserId", owner);
                body.put("packetId", id);
                body.put("timeSend", System.currentTimeMillis() / 1000);
                s.messages.deliver(owner, MessageRoutes.stanza(me.userId, owner, "chat", id, "body", body.toJSONString()));
            }
        }
        return null;
    }
}
