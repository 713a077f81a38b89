package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The account endpoints beyond the plain login: image captchas, SMS codes (the reply carries the
 * code, as the app expects), phone checks, SMS-code login, the account name, invite codes and the
 * authorisation of other apps. Config values that a test changes are merged into the config reply.
 */
public class AccountRoutes {
    final StubServer s;
    final SecureRandom random = new SecureRandom();
    /** Config values that override the defaults of the config reply. */
    public final JSONObject config = new JSONObject(true);
    /** Captcha text by phone number. */
    public final Map<String, String> captchas = new HashMap<>();
    /** The last SMS code sent, by area code + phone number. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Invite codes that the server accepts. */
    public final Set<String> inviteCodes = new HashSet<>();
    /** The invite code given when a number was checked for registration. */
    final Map<String, String> pendingInvites = new HashMap<>();
    /** Codes handed to other apps: code → userId. */
    public final Map<String, String> authCodes = new HashMap<>();
    /** The devices (login serials) of each account: its first one and those that passed the check. */
    public final Map<String, Set<String>> devices = new HashMap<>();
    /** Logins from a new device that wait for the SMS check: access token → serial. */
    public final Map<String, String> pendingChecks = new HashMap<>();

    AccountRoutes(StubServer s) {
        this.s = s;
    }

    static void install(StubServer s) {
        AccountRoutes r = new AccountRoutes(s);
        s.account = r;
        StubServer.Handler config = s.routes.get("config");
        s.routes.put("config", req -> {
            JSONObject c = (JSONObject) config.handle(req);
            c.putAll(r.config);
            return c;
        });
        s.images.put("getImgCode", r::captcha);
        s.routes.put("sendSmsCode", r::sendSmsCode);
        s.routes.put("sendSms", r::sendSmsCode);
        s.routes.put("verifyTelephone", r::verifyTelephone);
        StubServer.Handler register = s.routes.get("register");
        s.routes.put("register", req -> {
            String key = req.get("areaCode", "86") + req.need("telephone");
            if (req.getInt("registerType", 0) == 0) {
                r.useSmsCode(req.get("areaCode", "86"), req.need("telephone"), req.get("smsCode"));
            }
            req.params.putIfAbsent("inviteCode", r.pendingInvites.getOrDefault(key, ""));
            return r.withChecks((JSONObject) register.handle(req), req);
        });
        StubServer.Handler login = s.routes.get("login");
        s.routes.put("login", req -> r.withChecks(req.get("smsCode") == null ? (JSONObject) login.handle(req) : r.smsLogin(req), req));
        s.routes.put("setAccount", r::setAccount);
        s.routes.put("inviteCode", r::inviteCode);
        s.routes.put("authorize", r::authorize);
        s.routes.put("secondaryAuth", r::secondaryAuth);
    }

    /** A new captcha of four digits for the number, drawn as a PNG. */
    byte[] captcha(Map<String, String> params) {
        String phone = params.getOrDefault("telephone", "");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(random.nextInt(10));
        }
        synchronized (s) {
            captchas.put(phone, text.toString());
        }
        return drawDigits(text.toString());
    }

    private Object sendSmsCode(StubServer.Req req) throws StubServer.Fail {
        String phone = req.need("telephone");
        String areaCode = req.get("areaCode", "86");
        // The register and SMS-login screens show a captcha first and send its text as imgCode.
        if (req.params.containsKey("imgCode")) {
            String expected = captchas.get(phone);
            if (expected == null || !expected.equalsIgnoreCase(req.get("imgCode", "").trim())) {
                throw new StubServer.Fail("图形验证码错误");
            }
            captchas.remove(phone);
        }
        boolean registered = s.accounts.find(phone, areaCode) != null;
        if (req.getInt("isRegister", 0) == 1 && registered) {
            throw new StubServer.Fail("该手机号已注册");
        }
        if (req.getInt("isRegister", 0) == 0 && !registered) {
            throw new StubServer.Fail("帐号不存在，请先注册");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(areaCode + phone, code);
        JSONObject data = new JSONObject(true);
        data.put("code", code);
        return data;
    }

    /** verifyType 1: the number must be registered (login); otherwise it must be free (register). */
    private Object verifyTelephone(StubServer.Req req) throws StubServer.Fail {
        String phone = req.need("telephone");
        String areaCode = req.get("areaCode", "86");
        boolean registered = s.accounts.find(phone, areaCode) != null;
        if (req.getInt("verifyType", 0) == 1) {
            if (!registered) {
                throw new StubServer.Fail("帐号不存在，请先注册");
            }
            return null;
        }
        if (registered) {
            throw new StubServer.Fail("该手机号已注册");
        }
        String smsCode = req.get("smsCode");
        if (smsCode != null && !smsCode.equals(smsCodes.get(areaCode + phone))) {
            throw new StubServer.Fail("短信验证码错误");
        }
        String invite = req.get("inviteCode", "");
        if (config.getIntValue("registerInviteCode") == 1 && !inviteCodes.contains(invite)) {
            throw new StubServer.Fail("邀请码错误");
        }
        pendingInvites.put(areaCode + phone, invite);
        return null;
    }

    void useSmsCode(String areaCode, String phone, String code) throws StubServer.Fail {
        if (code == null || !code.equals(smsCodes.get(areaCode + phone))) {
            throw new StubServer.Fail("短信验证码错误");
        }
        smsCodes.remove(areaCode + phone);
    }

    private JSONObject smsLogin(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account a = s.accounts.find(req.need("telephone"), req.get("areaCode"));
        if (a == null || a.phone == null) {
            throw new StubServer.Fail("帐号不存在，请先注册");
        }
        useSmsCode(a.areaCode, a.phone, req.get("smsCode"));
        return s.loginResult(a, req);
    }

    /**
     * The login checks the config asks for: an invite code still missing; with secondaryAuthEnabled,
     * an SMS code on a device the account has not used (a password login; an SMS login has one).
     */
    private JSONObject withChecks(JSONObject result, StubServer.Req req) {
        Accounts.Account a = s.accounts.get(result.getString("userId"));
        Set<String> known = devices.computeIfAbsent(a.userId, k -> new HashSet<>());
        String serial = req.get("serial", "");
        boolean check = config.getIntValue("secondaryAuthEnabled") == 1 && req.get("smsCode") == null
                && !known.isEmpty() && !known.contains(serial);
        if (check) {
            pendingChecks.put(result.getString("accessToken"), serial);
        } else {
            known.add(serial);
        }
        result.put("secPin", check ? 1 : 0);
        boolean noInvite = a.user.getString("inviteCode") == null || a.user.getString("inviteCode").isEmpty();
        int mode = config.getIntValue("loginVerifyMode");
        result.put("inviteStatus", mode == 1 && noInvite ? 2 : 0);
        result.put("registerStatus", mode == 2 && noInvite ? 1 : 0);
        return result;
    }

    private Object setAccount(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        String account = req.need("account");
        if (me.user.getIntValue("setAccountCount") >= 1) {
            throw new StubServer.Fail("账号只能设置一次");
        }
        for (Accounts.Account a : s.accounts.all()) {
            if (a != me && account.equals(a.user.getString("account"))) {
                throw new StubServer.Fail("该账号已被使用");
            }
        }
        me.user.put("account", account);
        me.user.put("setAccountCount", me.user.getIntValue("setAccountCount") + 1);
        return null;
    }

    private Object inviteCode(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = req.caller();
        String code = req.need("inviteCode").trim();
        if (!inviteCodes.contains(code)) {
            throw new StubServer.Fail("邀请码错误");
        }
        me.user.put("inviteCode", code);
        return null;
    }

    /** The check of a new device: the MD5 of the SMS code frees the login's token and trusts the device. */
    private Object secondaryAuth(StubServer.Req req) throws StubServer.Fail {
        String token = req.need("access_token");
        Accounts.Account a = s.accounts.byToken(token);
        String serial = pendingChecks.get(token);
        if (a == null || serial == null) {
            throw new StubServer.Fail(StubServer.TOKEN_EXPIRED, "登录已过期");
        }
        String code = smsCodes.get(a.areaCode + a.phone);
        if (code == null || !Accounts.md5(code).equalsIgnoreCase(req.need("smsCode"))) {
            throw new StubServer.Fail("短信验证码错误");
        }
        smsCodes.remove(a.areaCode + a.phone);
        pendingChecks.remove(token);
        devices.get(a.userId).add(serial);
        return null;
    }

    /** Another app asks for the user's consent: the user's token (state) buys a one-time code. */
    private Object authorize(StubServer.Req req) throws StubServer.Fail {
        Accounts.Account me = s.accounts.byToken(req.need("state"));
        if (me == null) {
            throw new StubServer.Fail(StubServer.TOKEN_EXPIRED, "登录已过期");
        }
        req.need("appId");
        String code = Long.toHexString(random.nextLong());
        authCodes.put(code, me.userId);
        JSONObject data = new JSONObject(true);
        data.put("callbackUrl", req.need("callbackUrl"));
        data.put("code", code);
        return data;
    }

    /** Seven-segment digits on a light ground; no fonts needed. */
    static byte[] drawDigits(String digits) {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage image = new BufferedImage(24 * digits.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x1E3A8A));
        for (int i = 0; i < digits.length(); i++) {
            int bits = segments[digits.charAt(i) - '0'];
            int x = 6 + i * 24, y = 6;
            int[][] rects = {{x + 2, y, 12, 3}, {x + 14, y + 2, 3, 12}, {x + 14, y + 16, 3, 12},
                    {x + 2, y + 27, 12, 3}, {x, y + 16, 3, 12}, {x, y + 2, 3, 12}, {x + 2, y + 13, 12, 3}};
            for (int k = 0; k < 7; k++) {
                if ((bits >> k & 1) == 1) {
                    g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
