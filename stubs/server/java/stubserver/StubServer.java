package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: a small HTTP server with its state in memory that answers the app's API.
 * Requests are GETs with query parameters or url-encoded form POSTs; the signing parameters
 * (time, secret) are ignored. Every reply is {resultCode, resultMsg, data, currentTime}, and
 * resultCode 1 is success. Each endpoint is a {@link Handler} in {@link #routes}, keyed by its
 * path after the base URL (the config's apiUrl).
 */
public class StubServer {
    /** An endpoint: returns the reply's data (a JSON object, a list or null) or throws Fail. */
    public interface Handler {
        Object handle(Req req) throws Fail;
    }

    /** A failed request: its resultCode (not 1) and message. */
    public static class Fail extends Exception {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this(0, msg);
        }
    }

    public static final int TOKEN_EXPIRED = 1030101;

    /** One request: its parameters from the query string and the form body. */
    public class Req {
        public final Map<String, String> params;
        /** The raw body and its type (multipart uploads read them). */
        public byte[] body = new byte[0];
        public String contentType;
        /** Fields a reply adds beside data, and a resultMsg for a success. */
        public JSONObject extra;
        public String message = "";

        Req(Map<String, String> params) {
            this.params = params;
        }

        public String get(String key) {
            return params.get(key);
        }

        public String get(String key, String def) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public long getLong(String key, long def) {
            try {
                return Long.parseLong(get(key, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double getDouble(String key, double def) {
            try {
                return Double.parseDouble(get(key, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String need(String key) throws Fail {
            String v = params.get(key);
            if (v == null || v.isEmpty()) {
                throw new Fail("缺少参数" + key);
            }
            return v;
        }

        /** The logged-in caller, from access_token. */
        public Accounts.Account caller() throws Fail {
            Accounts.Account a = accounts.byToken(params.get("access_token"));
            // A login that still waits for the check of its new device serves nothing else.
            if (a == null || account.pendingChecks.containsKey(params.get("access_token"))) {
                throw new Fail(TOKEN_EXPIRED, "登录已过期");
            }
            return a;
        }
    }

    /** An endpoint that keeps the exchange open and writes to it itself (an event stream). */
    public interface StreamHandler {
        void handle(Req req, HttpExchange ex) throws IOException;
    }

    public final Map<String, Handler> routes = new HashMap<>();
    public final Map<String, StreamHandler> streams = new HashMap<>();
    /** Plain web pages, by path: the config's web tab points at "web/home". */
    public final Map<String, String> pages = new HashMap<>();
    /** Generated images (PNG), by path: each gets the request's parameters. */
    public final Map<String, java.util.function.Function<Map<String, String>, byte[]>> images = new HashMap<>();
    /** The account endpoints' state (captchas, SMS and invite codes, config values). */
    public AccountRoutes account;
    /** The me-tab endpoints' state (files, notes, invites). */
    public MeRoutes me;
    /** The friends endpoints' state (pending requests). */
    public FriendRoutes friends;
    /** Uploaded files, by path under the download URL. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    final Accounts accounts = new Accounts();
    final Relations relations = new Relations();
    final Rooms rooms = new Rooms();
    /** Web page reports and collections. */
    public WebRoutes web;
    /** The IM relay: push streams, offline queues and the roaming history. */
    public MessageRoutes messages;
    /** The sticker shop and each user's packs. */
    public EmojiRoutes emoji;
    /** The friends' circle: posts, comments and likes. */
    public CircleRoutes circle;
    /** The groups' shared files. */
    public RoomFileRoutes roomFiles;
    public AssistantRoutes assistants;
    private HttpServer http;
    private ExecutorService pool;

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        System.out.println(s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    StubServer() {
        routes.put("config", this::config);
        pages.put("web/home", "<html><head><meta charset=\"utf-8\"><title>首页</title></head>"
                + "<body><h1>欢迎</h1><p>这是服务器提供的网页。</p></body></html>");
        routes.put("register", req -> loginResult(register(req.params), req));
        routes.put("login", this::login);
        routes.put("userGet", this::userGet);
        routes.put("deviceSession", this::deviceSession);
        routes.put("contactList", req -> accounts.contacts(req.caller()));
        routes.put("labelList", req -> relations.labelsOf(req.caller().userId));
        routes.put("roomList", req -> rooms.roomsOf(req.caller().userId,
                req.getInt("pageIndex", 0), req.getInt("pageSize", 1000)));
        routes.put("attentionList", this::attentionList);
        routes.put("friendsAttentionList", this::attentionList);
        routes.put("square", this::square);
        routes.put("nearby", this::nearby);
        SecurityRoutes.install(this);
        AccountRoutes.install(this);
        MeRoutes.install(this);
        MessageRoutes.install(this);
        RoomRoutes.install(this);
        WebRoutes.install(this);
        FriendRoutes.install(this);
        CallRoutes.install(this);
        EmojiRoutes.install(this);
        CourseRoutes.install(this);
        CircleRoutes.install(this);
        MessageActionRoutes.install(this);
        LiveRoutes.install(this);
        MusicRoutes.install(this);
        RoomFileRoutes.install(this);
        AssistantRoutes.install(this);
    }

    // ---- helpers for tests ----

    /** Registers an account as the register endpoint does; returns its userId. */
    public synchronized String register(String phone, String password, String nickName) {
        Map<String, String> p = new HashMap<>();
        p.put("telephone", phone);
        p.put("password", password);
        p.put("nickName", nickName);
        try {
            return register(p).userId;
        } catch (Fail f) {
            throw new IllegalStateException(f.getMessage());
        }
    }

    public synchronized void makeFriends(String userIdA, String userIdB) {
        relations.makeFriends(userIdA, userIdB);
    }

    /** Raises a user's VIP level, as the VIP exchange would. */
    public synchronized void setVip(String userId, int vip) {
        accounts.get(userId).user.put("vip", vip);
    }

    /** Sets a user's last known position, as their last login or nearby search would. */
    public synchronized void locate(String userId, double lat, double lng) {
        accounts.get(userId).user.getJSONObject("loc").fluentPut("lat", lat).put("lng", lng);
    }

    /** Sets a field of a user's profile, as their own profile edit would. */
    public synchronized void profile(String userId, String key, Object value) {
        accounts.get(userId).user.put(key, value);
    }

    /** Adds numbers to a user's phone contacts (what the address-book upload stores). */
    public synchronized void addContacts(String userId, String... phones) {
        accounts.addContacts(userId, Arrays.asList(phones));
    }

    /** Creates a room owned by ownerId with the given members; returns its id. */
    public synchronized String createRoom(String ownerId, String name, String... memberIds) {
        Rooms.Room room = rooms.create(ownerId, accounts.get(ownerId).nickName(), name, "");
        for (String id : memberIds) {
            rooms.addMember(room, id, accounts.get(id).nickName(), Rooms.MEMBER);
        }
        return room.info.getString("id");
    }

    /** Opens a live room of ownerId, as their create screen would; returns its id. */
    public String createLiveRoom(String ownerId, String name) {
        Map<String, String> p = new HashMap<>();
        p.put("access_token", accounts.issueToken(ownerId));
        p.put("name", name);
        try {
            return ((JSONObject) routes.get("liveRoomCreate").handle(new Req(p))).getString("roomId");
        } catch (Fail f) {
            throw new IllegalStateException(f.getMessage());
        }
    }

    /** Sets one of a user's privacy settings, as their settings screen would. */
    public synchronized void setting(String userId, String key, Object value) {
        accounts.get(userId).settings.put(key, value);
    }

    /** The user logs in on another device (serial), as that device's login does; returns its token. */
    public synchronized String loginElsewhere(String userId, String serial) {
        Map<String, String> p = new HashMap<>();
        p.put("serial", serial);
        return loginResult(accounts.get(userId), new Req(p)).getString("access_token");
    }

    /** While set, every request fails (HTTP 503), as a server out of reach looks to the app. */
    public volatile boolean unavailable;

    /** Whether the user is a member of the room. */
    public synchronized boolean isMember(String roomId, String userId) {
        Rooms.Room room = rooms.get(roomId);
        return room != null && room.members.containsKey(userId);
    }

    /** Sets one of a room's settings (isNeedVerify, allowInviteFriend ...), as its owner would. */
    public synchronized void roomSetting(String roomId, String key, Object value) {
        rooms.get(roomId).info.put(key, value);
    }

    /** Sets a user's security questions as question id and answer pairs. */
    public synchronized void setSecurityQuestions(String userId, String... idsAndAnswers) {
        JSONArray questions = accounts.get(userId).questions;
        questions.clear();
        for (int i = 0; i + 1 < idsAndAnswers.length; i += 2) {
            JSONObject q = new JSONObject(true);
            q.put("q", idsAndAnswers[i]);
            q.put("a", idsAndAnswers[i + 1]);
            questions.add(q);
        }
    }

    /** Creates a label of userId holding the given users; returns its groupId. */
    public synchronized String createLabel(String userId, String name, String... memberIds) {
        return relations.createLabel(userId, name, Arrays.asList(memberIds)).getString("groupId");
    }

    /** Posts a text moment of userId (visible to friends), as the post screen would; returns its messageId. */
    public synchronized String postMoment(String userId, String text) {
        Map<String, String> p = new HashMap<>();
        p.put("text", text);
        try {
            return circle.post(accounts.get(userId), new Req(p));
        } catch (Fail f) {
            throw new IllegalStateException(f.getMessage());
        }
    }

    /** Posts a short video of userId (a file already under files), as the release screen would; returns its messageId. */
    public synchronized String postVideo(String userId, String text, String path) {
        Map<String, String> p = new HashMap<>();
        p.put("text", text);
        p.put("type", "4");
        p.put("videos", new JSONArray().fluentAdd(new JSONObject(true).fluentPut("oUrl", baseUrl() + path).fluentPut("length", 1)).toJSONString());
        try {
            return circle.post(accounts.get(userId), new Req(p));
        } catch (Fail f) {
            throw new IllegalStateException(f.getMessage());
        }
    }

    // ---- endpoints ----

    /**
     * The users nearest to the caller's position (which is recorded), the caller left out, filtered
     * by sex when given; pageIndex/pageSize page the list.
     */
    private Object nearby(Req req) throws Fail {
        Accounts.Account me = req.caller();
        double lat = req.getDouble("latitude", 0);
        double lng = req.getDouble("longitude", 0);
        me.user.getJSONObject("loc").put("lat", lat);
        me.user.getJSONObject("loc").put("lng", lng);
        String sex = req.get("sex", "");
        List<JSONObject> found = new ArrayList<>();
        for (Accounts.Account a : accounts.all()) {
            JSONObject loc = a.user.getJSONObject("loc");
            if (a == me || loc.getDoubleValue("lat") == 0 && loc.getDoubleValue("lng") == 0
                    || !sex.isEmpty() && !sex.equals(a.user.getString("sex"))) {
                continue;
            }
            found.add(a.user);
        }
        found.sort((x, y) -> Double.compare(distance(lat, lng, x), distance(lat, lng, y)));
        int size = req.getInt("pageSize", 20);
        int from = Math.min(found.size(), req.getInt("pageIndex", 0) * size);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
    }

    private static double distance(double lat, double lng, JSONObject user) {
        JSONObject loc = user.getJSONObject("loc");
        double dLat = loc.getDoubleValue("lat") - lat;
        double dLng = (loc.getDoubleValue("lng") - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }

    /**
     * The discover entries (discoverNum, name, link): life circle, short video, quick call, live,
     * public accounts, and a web page (its link under this server).
     */
    public final List<Object[]> discover = new java.util.concurrent.CopyOnWriteArrayList<>(Arrays.asList(new Object[][]{
            {1, "生活圈", ""}, {2, "短视频", ""}, {3, "快速通话", ""}, {4, "直播", ""}, {6, "公众号", ""}, {8, "网页", "web/home"}}));

    private Object square(Req req) throws Fail {
        req.caller();
        JSONArray list = new JSONArray();
        for (Object[] item : discover) {
            JSONObject o = new JSONObject(true);
            o.put("id", item[0]);
            o.put("discoverNum", item[0]);
            o.put("discoverName", item[1]);
            o.put("discoverImg", "");
            o.put("discoverLinkURL", item[2].toString().isEmpty() ? "" : baseUrl() + item[2]);
            list.add(o);
        }
        return list;
    }

    private Object config(Req req) throws Fail {
        if (req.get("XServerIdTenantId", "").trim().isEmpty()) {
            throw new Fail("服务器ID不能为空");
        }
        JSONObject c = new JSONObject(true);
        c.put("apiUrl", baseUrl());
        c.put("uploadUrl", baseUrl() + "upload");
        c.put("downloadUrl", baseUrl());
        JSONObject tab = new JSONObject(true);
        tab.put("tabBarLinkUrl", baseUrl() + "web/home");
        tab.put("tabBarName", "网页");
        c.put("tabBarConfig", tab);
        // files go to this server's upload endpoint (0 would mean uploads are off)
        c.put("uploadMode", 1);
        for (String k : new String[]{"isOpenCluster", "openObsStatus", "loginVerifyMode",
                "inviteCodeMode", "sourceTag", "shareFlag", "registerInviteCode", "inviteCodeRequired",
                "deviceLockMode", "avatarUploadMode", "disableLocation", "skipAutoConnect",
                "secondaryAuthEnabled", "hideProblem", "hideFavorite", "hideFavoriteForOrdinaryUser",
                "enableOrdinaryUserFeature"}) {
            c.put(k, 0);
        }
        return c;
    }

    Accounts.Account register(Map<String, String> p) throws Fail {
        Req req = new Req(p);
        String telephone = req.need("telephone");
        String password = req.need("password");
        String areaCode = req.get("areaCode", "86");
        if (accounts.find(telephone, areaCode) != null) {
            throw new Fail("该手机号已注册");
        }
        Accounts.Account a = accounts.create(telephone, areaCode, password);
        long now = System.currentTimeMillis() / 1000;
        JSONObject u = a.user;
        u.put("userId", a.userId);
        u.put("nickName", req.get("nickName", a.phone != null ? a.phone : a.userId));
        u.put("telephone", a.phone == null ? "" : a.areaCode + a.phone);
        u.put("phone", a.phone == null ? "" : a.phone);
        u.put("areaCode", a.areaCode);
        u.put("account", "");
        u.put("setAccountCount", 0);
        u.put("sex", req.getInt("sex", 0));
        u.put("birthday", req.getLong("birthday", 0));
        u.put("description", "");
        u.put("createTime", now);
        u.put("msgBackGroundUrl", "");
        u.put("showLastLoginTime", 0);
        u.put("userType", 1);
        u.put("role", 0);
        u.put("vip", 0);
        u.put("inviteCode", req.get("inviteCode", ""));
        for (String k : new String[]{"countryId", "provinceId", "cityId", "areaId"}) {
            u.put(k, req.getInt(k, 0));
        }
        JSONObject loc = new JSONObject(true);
        loc.put("lat", req.getDouble("latitude", 0));
        loc.put("lng", req.getDouble("longitude", 0));
        u.put("loc", loc);
        for (String k : new String[]{"allowAtt", "allowGreet", "friendsVerify", "multipleDevices",
                "isVibration", "isKeepalive", "phoneSearch", "nameSearch"}) {
            a.settings.put(k, 1);
        }
        for (String k : new String[]{"isTyping", "isEncrypt", "isUseGoogleMap", "closeTelephoneFind"}) {
            a.settings.put(k, 0);
        }
        for (String k : new String[]{"showLastLoginTime", "showTelephone", "chatRecordTimeOut", "chatSyncTimeLen"}) {
            a.settings.put(k, -1);
        }
        a.settings.put("friendFromList", "0,1,2,3,4,5");
        for (String k : new String[]{"ShowTelephoneList", "ShowLastLoginTimeList", "AllowMsgList",
                "AllowCallList", "AllowJoinRoomList"}) {
            a.settings.put("no" + k, new JSONArray());
            a.settings.put("throughout" + k, new JSONArray());
        }
        return a;
    }

    private Object login(Req req) throws Fail {
        Accounts.Account a = accounts.find(req.need("telephone"), req.get("areaCode"));
        if (a == null) {
            throw new Fail("帐号不存在，请先注册");
        }
        if (!a.password.equals(Accounts.passwordHash(req.need("password")))) {
            throw new Fail("帐号或密码错误");
        }
        return loginResult(a, req);
    }

    /** Issues a token and answers with the LoginRegisterResult; the login record is the previous one. */
    JSONObject loginResult(Accounts.Account a, Req req) {
        long now = System.currentTimeMillis() / 1000;
        String token = accounts.issueToken(a.userId);
        JSONObject r = new JSONObject(true);
        r.put("userId", a.userId);
        r.put("nickName", a.nickName());
        r.put("accessToken", token);
        r.put("access_token", token);
        r.put("expiresIn", Accounts.EXPIRES_IN);
        r.put("expires_in", Accounts.EXPIRES_IN);
        r.put("telephone", a.user.getString("telephone"));
        r.put("areaCode", a.areaCode);
        r.put("password", a.password);
        r.put("account", a.user.getString("account"));
        r.put("setAccountCount", a.user.getIntValue("setAccountCount"));
        r.put("role", a.user.getIntValue("role"));
        r.put("myInviteCode", "");
        r.put("serInviteCode", "");
        r.put("salt", "");
        r.put("secPin", 0);
        r.put("inviteStatus", 0);
        r.put("registerStatus", 0);
        r.put("isupdate", 0);
        r.put("settings", a.settings);
        r.put("login", a.login);
        JSONObject login = new JSONObject(true);
        login.put("serial", req.get("serial", ""));
        login.put("loginTime", now);
        login.put("offlineTime", now);
        login.put("latitude", req.getDouble("latitude", 0));
        login.put("longitude", req.getDouble("longitude", 0));
        login.put("model", req.get("model", ""));
        login.put("osVersion", req.get("osVersion", ""));
        messages.onLogin(a, token, req.get("serial", ""));
        a.login = login;
        a.user.put("showLastLoginTime", now);
        if (req.getDouble("latitude", 0) != 0 || req.getDouble("longitude", 0) != 0) {
            a.user.getJSONObject("loc").put("lat", req.getDouble("latitude", 0));
            a.user.getJSONObject("loc").put("lng", req.getDouble("longitude", 0));
        }
        return r;
    }

    private Object userGet(Req req) throws Fail {
        Accounts.Account me = req.caller();
        Accounts.Account a = accounts.get(req.get("userId", me.userId));
        if (a == null) {
            throw new Fail("用户不存在");
        }
        JSONObject u = new JSONObject(true);
        u.putAll(a.user);
        if (a != me) {
            u.put("friends", relations.get(me.userId, a.userId));
        } else {
            u.put("questions", a.questions);
        }
        return u;
    }

    private Object deviceSession(Req req) throws Fail {
        req.caller().deviceKey = req.get("deviceKey", "android");
        return null;
    }

    private Object attentionList(Req req) throws Fail {
        Accounts.Account me = req.caller();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : relations.of(req.get("userId", me.userId))) {
            JSONObject v = new JSONObject(true);
            v.putAll(r);
            Accounts.Account to = accounts.get(r.getString("toUserId"));
            v.put("toNickName", to == null ? "" : to.nickName());
            list.add(v);
        }
        return list;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        if (unavailable) {
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        params.remove("time");
        params.remove("secret");
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (streams.containsKey(path)) {
            streams.get(path).handle(new Req(params), ex);
            return;
        }
        if (pages.containsKey(path)) {
            send(ex, 200, "text/html; charset=utf-8", pages.get(path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (files.containsKey(path)) {
            MusicRoutes.serveRange(ex, files.get(path), path.endsWith(".jpg") || path.endsWith(".png") ? "image/" + path.substring(path.length() - 3).replace("jpg", "jpeg")
                    : "application/octet-stream");
            return;
        }
        if (images.containsKey(path)) {
            send(ex, 200, "image/png", images.get(path).apply(params));
            return;
        }
        Handler handler = routes.get(path);
        JSONObject reply = new JSONObject(true);
        int status = 200;
        if (handler == null) {
            status = 404;
            reply.put("resultCode", 0);
            reply.put("resultMsg", "接口不存在: " + path);
        } else {
            try {
                Object data;
                Req req = new Req(params);
                req.body = body;
                req.contentType = type;
                synchronized (this) {
                    data = handler.handle(req);
                }
                reply.put("resultCode", 1);
                reply.put("resultMsg", req.message);
                reply.put("data", data);
                if (req.extra != null) {
                    reply.putAll(req.extra);
                }
            } catch (Fail f) {
                reply.put("resultCode", f.code);
                reply.put("resultMsg", f.getMessage());
            } catch (RuntimeException e) {
                reply.put("resultCode", 0);
                reply.put("resultMsg", "服务器错误: " + e);
            }
        }
        reply.put("currentTime", System.currentTimeMillis());
        byte[] out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        send(ex, status, "application/json; charset=utf-8", out);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
