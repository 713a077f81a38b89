package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The IM relay. A client holds an event stream ("sse") open; "sendMessage" passes a message to
 * the receiver as a stanza in JSON ({attributes, children}) and answers the sender with a receipt
 * stanza of the same id. Each user's events are numbered and kept until a later connection names
 * a newer one as its Last-Event-Id, so a receiver that was away, or whose connection died with
 * events in flight, gets them when it connects. Every message but the read receipts (type 26)
 * goes into the roaming history ("chatHistory"); a read receipt marks its message read there, or
 * removes it when it is burnt after reading. Unless an account allows several devices, its login on
 * another device ends the others: their tokens stop working and their stream hears of the conflict
 * (a message of type TYPE_LOGIN_CONFLICT from the system account), now or when it connects again.
 */
public class MessageRoutes {
    static final int TYPE_READ = 26;
    static final int TYPE_BACK = 202;
    static final int TYPE_LOGIN_CONFLICT = 9000;

    /** One open stream: the events still to write to it. */
    static class Stream {
        final BlockingQueue<String> out = new LinkedBlockingQueue<>();
        volatile boolean closed;
        /** The token the stream was opened with. */
        String token;
        /** Written before the stream ends, when set. */
        volatile String last;
    }

    /** A user's numbered events not yet known to be received: {id, data}. */
    static class Inbox {
        final List<Object[]> events = new ArrayList<>();
        long lastId;
        Stream stream;
    }

    final StubServer server;
    final Map<String, Inbox> inboxes = new HashMap<>();
    /** {from, to, messageId, body, timeSend, time (with the fraction), isRead, readDel} */
    final List<JSONObject> history = new ArrayList<>();
    /** Tokens ended by a login on another device → their user. */
    final Map<String, String> conflicts = new HashMap<>();

    MessageRoutes(StubServer server) {
        this.server = server;
    }

    public static void install(StubServer s) {
        MessageRoutes m = new MessageRoutes(s);
        s.messages = m;
        s.streams.put("sse", m::stream);
        s.routes.put("sendMessage", m::send);
        s.routes.put("chatHistory", m::chatHistory);
    }

    // ---- endpoints ----

    private void stream(StubServer.Req req, HttpExchange ex) throws IOException {
        String userId;
        synchronized (server) {
            Accounts.Account a = server.accounts.byToken(req.get("access_token"));
            userId = a == null ? null : a.userId;
        }
        String conflicted;
        synchronized (this) {
            conflicted = conflicts.get(req.get("access_token"));
        }
        if (userId == null && conflicted != null) {
            ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
            ex.sendResponseHeaders(200, 0);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(event(0, conflictStanza(conflicted)).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        if (userId == null) {
            ex.sendResponseHeaders(401, -1);
            ex.close();
            return;
        }
        long seen = 0;
        try {
            seen = Long.parseLong(ex.getRequestHeaders().getFirst("Last-Event-Id"));
        } catch (NumberFormatException e) {
            // a first connection names none
        }
        Stream stream = new Stream();
        stream.token = req.get("access_token");
        stream.out.add(event(0, "ok"));
        synchronized (this) {
            Inbox inbox = inbox(userId);
            long received = seen;
            inbox.events.removeIf(e -> (long) e[0] <= received);
            for (Object[] e : inbox.events) {
                stream.out.add(event((long) e[0], (String) e[1]));
            }
            if (inbox.stream != null) {
                close(inbox.stream);
            }
            inbox.stream = stream;
        }
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.sendResponseHeaders(200, 0);
        OutputStream os = ex.getResponseBody();
        try {
            while (!stream.closed) {
                String event = stream.out.poll(15, TimeUnit.SECONDS);
                if (stream.closed) {
                    if (stream.last != null) {
                        os.write(stream.last.getBytes(StandardCharsets.UTF_8));
                        os.flush();
                    }
                    break;
                }
                // a comment line keeps an idle stream alive and finds dead clients
                os.write((event == null ? ":\n\n" : event).getBytes(StandardCharsets.UTF_8));
                os.flush();
            }
        } catch (IOException | InterruptedException e) {
            // the client went away
        } finally {
            synchronized (this) {
                if (inbox(userId).stream == stream) {
                    inbox(userId).stream = null;
                }
            }
            ex.close();
        }
    }

    static String event(long id, String data) {
        return (id > 0 ? "id: " + id + "\n" : "") + "data: " + data + "\n\n";
    }

    private Object send(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        String to = req.need("to");
        String id = req.need("id");
        String body = req.need("body");
        if (server.accounts.get(to) == null) {
            throw new StubServer.Fail("用户不存在");
        }
        JSONObject message = JSON.parseObject(body);
        long now = System.currentTimeMillis();
        synchronized (this) {
            if (message.getIntValue("type") == TYPE_BACK) {
                // a recalled message leaves the history
                history.removeIf(r -> r.getString("messageId").equals(message.getString("content")) && r.getString("from").equals(me.userId));
            } else if (message.getIntValue("type") == TYPE_READ) {
                history.removeIf(r -> r.getString("messageId").equals(message.getString("content"))
                        && r.getString("from").equals(to) && r.getIntValue("readDel") == 1);
                for (JSONObject r : history) {
                    if (r.getString("messageId").equals(message.getString("content")) && r.getString("from").equals(to)) {
                        r.put("isRead", 1);
                    }
                }
            } else {
                JSONObject record = new JSONObject(true);
                record.put("from", me.userId);
                record.put("to", to);
                record.put("messageId", id);
                record.put("body", body.replace("\"", "&quot;"));
                record.put("timeSend", message.getLongValue("timeSend"));
                record.put("time", message.getDoubleValue("doubleTimeSend") > 0
                        ? message.getDoubleValue("doubleTimeSend") : message.getLongValue("timeSend"));
                record.put("isRead", 0);
                record.put("readDel", message.getIntValue("isReadDel"));
                // the users who cleared the conversation no longer get it in their history
                record.put("clearedBy", new JSONArray());
                history.add(record);
            }
            deliver(to, stanza(me.userId, to, req.get("type", "chat"), id, "body", body));
            if (message.getIntValue("type") != TYPE_READ) {
                deliver(me.userId, stanza("server", me.userId, "normal", id, "received", "received"));
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("messageId", id);
        r.put("timeSend", now / 1000);
        return r;
    }

    /**
     * The caller's messages with withUserId sent before endTime (seconds, with the fraction that
     * orders them), newest first, pageSize of them.
     */
    private Object chatHistory(StubServer.Req req) throws StubServer.Fail {
        String me = req.caller().userId;
        String other = req.need("withUserId");
        double end = req.getDouble("endTime", Double.MAX_VALUE);
        int size = req.getInt("pageSize", 20);
        JSONArray page = new JSONArray();
        synchronized (this) {
            for (int i = history.size() - 1; i >= 0 && page.size() < size; i--) {
                JSONObject r = history.get(i);
                boolean between = r.getString("from").equals(me) && r.getString("to").equals(other)
                        || r.getString("from").equals(other) && r.getString("to").equals(me);
                if (between && r.getDoubleValue("time") < end && !r.getJSONArray("clearedBy").contains(me)) {
                    JSONObject o = new JSONObject(true);
                    o.put("body", r.getString("body"));
                    o.put("messageId", r.getString("messageId"));
                    o.put("isRead", r.getIntValue("isRead"));
                    page.add(o);
                }
            }
        }
        return page;
    }

    // ---- logins ----

    /**
     * A login of the account (token) on the device serial. Unless the account allows several
     * devices, a login on another device than its last one ends the account's other logins.
     */
    synchronized void onLogin(Accounts.Account a, String token, String serial) {
        String last = a.login == null ? null : a.login.getString("serial");
        if (a.settings.getIntValue("multipleDevices") == 1 || last == null || last.equals(serial)) {
            return;
        }
        for (String ended : server.accounts.revokeOthers(a.userId, token)) {
            conflicts.put(ended, a.userId);
        }
        Stream s = inbox(a.userId).stream;
        if (s != null && conflicts.containsKey(s.token)) {
            s.last = event(0, conflictStanza(a.userId));
            close(s);
        }
    }

    String conflictStanza(String userId) {
        String id = java.util.UUID.randomUUID().toString().replace("-", "");
        JSONObject body = new JSONObject(true);
        body.put("type", TYPE_LOGIN_CONFLICT);
        body.put("content", "帐号已在其他设备登录");
        body.put("fromUserId", "10000");
        body.put("toUserId", userId);
        body.put("packetId", id);
        body.put("timeSend", System.currentTimeMillis() / 1000);
        return stanza("10000", userId, "chat", id, "body", body.toJSONString());
    }

    // ---- relay ----

    static String stanza(String from, String to, String type, String id, String child, String text) {
        JSONObject attributes = new JSONObject(true);
        attributes.put("from", from);
        attributes.put("to", to);
        attributes.put("type", type);
        attributes.put("id", id);
        JSONObject c = new JSONObject(true);
        c.put("name", child);
        c.put("cData", text.replace("\"", "&quot;"));
        JSONObject s = new JSONObject(true);
        s.put("attributes", attributes);
        JSONArray children = new JSONArray();
        children.add(c);
        s.put("children", children);
        return s.toJSONString();
    }

    synchronized void deliver(String userId, String data) {
        Inbox inbox = inbox(userId);
        long id = ++inbox.lastId;
        inbox.events.add(new Object[]{id, data});
        if (inbox.stream != null) {
            inbox.stream.out.add(event(id, data));
        }
    }

    Inbox inbox(String userId) {
        return inboxes.computeIfAbsent(userId, k -> new Inbox());
    }

    static void close(Stream s) {
        s.closed = true;
        s.out.add(":");
    }

    // ---- helpers for tests ----

    /** Closes the user's open stream, as a dropped connection would. */
    public synchronized void dropStreams(String userId) {
        Stream s = inbox(userId).stream;
        if (s != null) {
            close(s);
        }
    }

    /** A text from one user to another, as that user's client sends it; returns its packet id. */
    public String sendText(String from, String to, String text) {
        return sendMessage(from, to, 1, text);
    }

    /** As from's client sends a message of type with content to to. */
    public String sendMessage(String from, String to, int type, String text) {
        JSONObject body = new JSONObject(true);
        String id = java.util.UUID.randomUUID().toString().replace("-", "");
        double now = System.currentTimeMillis() / 1000.0;
        body.put("type", type);
        body.put("content", text);
        body.put("fromUserId", from);
        body.put("fromUserName", server.accounts.get(from).nickName());
        body.put("toUserId", to);
        body.put("packetId", id);
        body.put("timeSend", (long) now);
        body.put("doubleTimeSend", now);
        Map<String, String> p = new HashMap<>();
        p.put("access_token", server.accounts.issueToken(from));
        p.put("to", to);
        p.put("id", id);
        p.put("body", body.toJSONString());
        try {
            synchronized (server) {
                send(server.new Req(p));
            }
        } catch (StubServer.Fail f) {
            throw new IllegalStateException(f.getMessage());
        }
        return id;
    }
}
