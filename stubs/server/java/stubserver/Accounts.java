package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server's accounts: users, their access tokens and the phone numbers they uploaded from their
 * address books.
 */
class Accounts {
    /** Seconds an access token stays valid. */
    static final long EXPIRES_IN = 7 * 24 * 3600;

    static class Account {
        final String userId;
        /** Plain number without area code; null when the client only ever sent its md5. */
        String phone;
        String phoneMd5;
        String areaCode;
        /** md5 hex of the password, as the client sends it. */
        String password;
        String deviceKey;
        /** The public User fields, as userGet returns them. */
        final JSONObject user = new JSONObject(true);
        /** The privacy switches, sent as the login reply's settings. */
        final JSONObject settings = new JSONObject(true);
        /** The previous login (device and times), null before the first one. */
        JSONObject login;
        /** Security questions: [{q: question id, a: answer}]. */
        final JSONArray questions = new JSONArray();
        /** Phone contacts: number → contact record id. */
        final Map<String, Long> phoneBook = new LinkedHashMap<>();

        Account(String userId) {
            this.userId = userId;
        }

        String nickName() {
            return user.getString("nickName");
        }
    }

    private final Map<String, Account> byId = new LinkedHashMap<>();
    /** access token → {userId, expiresAt(ms)} */
    private final Map<String, Object[]> tokens = new HashMap<>();
    private long nextUserId = 10000001;
    private long nextContactId = 1;

    java.util.Collection<Account> all() {
        return byId.values();
    }

    Account get(String userId) {
        return userId == null ? null : byId.get(userId);
    }

    /** Finds the account whose number is telephone: plain, with its area code, or md5 of either. */
    Account find(String telephone, String areaCode) {
        if (telephone == null || telephone.isEmpty()) {
            return null;
        }
        for (Account a : byId.values()) {
            if (areaCode != null && !areaCode.isEmpty() && !areaCode.equals(a.areaCode)) {
                continue;
            }
            if (telephone.equalsIgnoreCase(a.phoneMd5)
                    || a.phone != null && (telephone.equals(a.phone) || telephone.equals(a.areaCode + a.phone)
                    || telephone.equalsIgnoreCase(md5(a.areaCode + a.phone)))) {
                return a;
            }
        }
        return null;
    }

    Account create(String telephone, String areaCode, String password) {
        Account a = new Account(String.valueOf(nextUserId++));
        a.areaCode = areaCode == null || areaCode.isEmpty() ? "86" : areaCode;
        if (isMd5(telephone)) {
            a.phoneMd5 = telephone.toLowerCase();
        } else {
            a.phone = telephone;
            a.phoneMd5 = md5(a.phone);
        }
        a.password = passwordHash(password);
        byId.put(a.userId, a);
        return a;
    }

    String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Object[]{userId, System.currentTimeMillis() + EXPIRES_IN * 1000});
        return token;
    }

    /** The account the token was issued to, or null when it is unknown or expired. */
    Account byToken(String token) {
        Object[] t = token == null ? null : tokens.get(token);
        if (t == null) {
            return null;
        }
        if ((Long) t[1] < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return byId.get((String) t[0]);
    }

    /** Ends every token of the account but keep (a login elsewhere took over); returns them. */
    List<String> revokeOthers(String userId, String keep) {
        List<String> ended = new ArrayList<>();
        tokens.entrySet().removeIf(e -> {
            boolean other = e.getValue()[0].equals(userId) && !e.getKey().equals(keep);
            if (other) {
                ended.add(e.getKey());
            }
            return other;
        });
        return ended;
    }

    void addContacts(String userId, List<String> phones) {
        Account a = byId.get(userId);
        for (String p : phones) {
            if (!a.phoneBook.containsKey(p)) {
                a.phoneBook.put(p, nextContactId++);
            }
        }
    }

    /** The owner's address-book numbers that belong to registered users, as Contact records. */
    List<JSONObject> contacts(Account owner) {
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : owner.phoneBook.entrySet()) {
            Account to = find(e.getKey(), null);
            if (to == null || to == owner) {
                continue;
            }
            JSONObject c = new JSONObject(true);
            c.put("id", e.getValue());
            c.put("userId", owner.userId);
            c.put("telephone", owner.phone);
            c.put("toTelephone", e.getKey());
            c.put("toUserId", to.userId);
            c.put("toUserName", to.nickName());
            c.put("registerTime", to.user.getLongValue("createTime"));
            list.add(c);
        }
        return list;
    }

    /** A password as stored: md5 hex; a plain password is hashed the way the client does. */
    static String passwordHash(String password) {
        return isMd5(password) ? password.toLowerCase() : md5(password);
    }

    static boolean isMd5(String s) {
        return s != null && s.matches("[0-9a-fA-F]{32}");
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
