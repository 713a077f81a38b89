package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Courses: a user records some of the messages they sent in a chat as a named course
 * ("courseAdd" with their ids), lists their courses, reads one course's messages, renames a course
 * or takes one message out of it ("courseUpdate"), and deletes a course. Each course is only its
 * owner's.
 */
public class CourseRoutes {
    final StubServer s;
    private long nextCourse = 1;
    /** courseId → {courseId, courseName, userId, createTime, messages: [{courseMessageId, message}]} */
    final Map<String, JSONObject> courses = new LinkedHashMap<>();

    CourseRoutes(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s) {
        CourseRoutes r = new CourseRoutes(s);
        s.routes.put("courseAdd", r::add);
        s.routes.put("courseList", r::list);
        s.routes.put("courseGet", r::get);
        s.routes.put("courseUpdate", r::update);
        s.routes.put("courseDelete", req -> {
            synchronized (r) {
                r.courses.remove(r.own(req).getString("courseId"));
            }
            return null;
        });
    }

    private Object add(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        String name = req.need("courseName").trim();
        if (name.isEmpty()) {
            throw new StubServer.Fail("请输入课程名称");
        }
        JSONArray messages = new JSONArray();
        synchronized (s.messages) {
            for (String id : req.need("messageIds").split(",")) {
                for (JSONObject r : s.messages.history) {
                    if (r.getString("messageId").equals(id) && r.getString("from").equals(me.userId)) {
                        JSONObject m = new JSONObject(true);
                        m.put("courseMessageId", id);
                        m.put("message", new JSONObject().fluentPut("body", r.getString("body")).toJSONString());
                        messages.add(m);
                    }
                }
            }
        }
        if (messages.isEmpty()) {
            throw new StubServer.Fail("没有可录制的消息");
        }
        synchronized (this) {
            JSONObject c = new JSONObject(true);
            c.put("courseId", String.valueOf(nextCourse++));
            c.put("courseName", name);
            c.put("userId", me.userId);
            c.put("createTime", System.currentTimeMillis() / 1000);
            c.put("messages", messages);
            courses.put(c.getString("courseId"), c);
            return null;
        }
    }

    private synchronized Object list(StubServer.Req req) throws StubServer.Fail {
        String me = req.caller().userId;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : courses.values()) {
            if (c.getString("userId").equals(me)) {
                JSONObject row = new JSONObject(new LinkedHashMap<>(c));
                row.remove("messages");
                out.add(row);
            }
        }
        return out;
    }

    private synchronized Object get(StubServer.Req req) throws StubServer.Fail {
        JSONObject c = own(req);
        List<JSONObject> out = new ArrayList<>();
        for (Object m : c.getJSONArray("messages")) {
            out.add(new JSONObject(new LinkedHashMap<>((JSONObject) m)).fluentPut("courseId", c.getString("courseId")));
        }
        return out;
    }

    /** A new name (courseName), or one message taken out (courseMessageId). */
    private synchronized Object update(StubServer.Req req) throws StubServer.Fail {
        JSONObject c = own(req);
        String name = req.get("courseName");
        String messageId = req.get("courseMessageId");
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw new StubServer.Fail("请输入课程名称");
            }
            c.put("courseName", name.trim());
        }
        if (messageId != null && !c.getJSONArray("messages").removeIf(
                m -> messageId.equals(((JSONObject) m).getString("courseMessageId")))) {
            throw new StubServer.Fail("消息不存在");
        }
        return null;
    }

    private JSONObject own(StubServer.Req req) throws StubServer.Fail {
        JSONObject c = courses.get(req.need("courseId"));
        if (c == null || !c.getString("userId").equals(req.caller().userId)) {
            throw new StubServer.Fail("课程不存在");
        }
        return c;
    }
}
