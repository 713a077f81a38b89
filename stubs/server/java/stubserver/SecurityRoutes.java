package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Passwords and security: the question catalogue, setting an account's security questions,
 * checking an answer, and resetting or changing the password. A reset needs proof: a right
 * answer in the last minutes (modifyType 1) or the SMS code last sent to the number (AccountRoutes).
 */
class SecurityRoutes {
    /** How long a right answer or an SMS code stays good. */
    static final long PROOF_MS = 10 * 60 * 1000;
    static final String[] QUESTIONS = {"您母亲的姓名是？", "您父亲的姓名是？", "您配偶的姓名是？",
            "您的出生地是？", "您小学的名字是？", "您最喜欢的颜色是？",
            "您的第一个宠物叫什么？", "您最喜欢的电影是？", "您最好的朋友叫什么？"};

    static void install(StubServer s) {
        /* userId → time of the last right answer */
        Map<String, Long> answered = new HashMap<>();
        /* phone → {code, time sent} */

        s.routes.put("questionList", req -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < QUESTIONS.length; i++) {
                list.add(question(String.valueOf(i + 1)));
            }
            return list;
        });
        s.routes.put("securityQuestion", req -> {
            Accounts.Account me = req.caller();
            JSONArray given = JSON.parseArray(req.need("questions"));
            JSONArray set = new JSONArray();
            for (int i = 0; i < given.size(); i++) {
                JSONObject q = given.getJSONObject(i);
                String answer = q.getString("a") == null ? "" : q.getString("a").trim();
                if (question(q.getString("q")) == null || answer.isEmpty()) {
                    throw new StubServer.Fail("密保问题或答案不完整");
                }
                JSONObject kept = new JSONObject(true);
                kept.put("q", q.getString("q"));
                kept.put("a", answer);
                set.add(kept);
            }
            if (set.size() != 3) {
                throw new StubServer.Fail("请设置三个密保问题");
            }
            me.questions.clear();
            me.questions.addAll(set);
            return null;
        });
        s.routes.put("userQuestions", req -> {
            Accounts.Account a = byName(s, req);
            JSONArray list = new JSONArray();
            for (int i = 0; i < a.questions.size(); i++) {
                list.add(question(a.questions.getJSONObject(i).getString("q")));
            }
            return list;
        });
        s.routes.put("verifyAnswer", req -> {
            Accounts.Account a = byName(s, req);
            String qid = req.need("qid");
            String answer = req.need("answer").trim();
            for (int i = 0; i < a.questions.size(); i++) {
                JSONObject q = a.questions.getJSONObject(i);
                if (qid.equals(q.getString("q")) && answer.equals(q.getString("a"))) {
                    answered.put(a.userId, System.currentTimeMillis());
                    return true;
                }
            }
            throw new StubServer.Fail("密保答案错误");
        });
        s.routes.put("resetPassword", req -> {
            String phone = req.need("telephone");
            Accounts.Account a = byName(s, req);
            String newPassword = req.need("newPassword");
            if (req.getInt("modifyType", 0) == 1) {
                Long at = answered.remove(a.userId);
                if (at == null || System.currentTimeMillis() - at > PROOF_MS) {
                    throw new StubServer.Fail("请先回答密保问题");
                }
            } else {
                String key = req.get("areaCode", "86") + phone;
                String sent = s.account.smsCodes.get(key);
                if (sent == null || !sent.equals(req.get("randomCode"))) {
                    throw new StubServer.Fail("验证码不正确或已过期");
                }
                s.account.smsCodes.remove(key);
            }
            a.password = Accounts.passwordHash(newPassword);
            return null;
        });
        s.routes.put("changePassword", req -> {
            Accounts.Account me = req.caller();
            if (!me.password.equals(Accounts.passwordHash(req.need("oldPassword")))) {
                throw new StubServer.Fail("旧密码错误");
            }
            me.password = Accounts.passwordHash(req.need("newPassword"));
            return null;
        });
    }

    /** A question of the catalogue by id, without answer; null for an unknown id. */
    static JSONObject question(String id) {
        int i;
        try {
            i = Integer.parseInt(id) - 1;
        } catch (NumberFormatException e) {
            return null;
        }
        if (i < 0 || i >= QUESTIONS.length) {
            return null;
        }
        JSONObject q = new JSONObject(true);
        q.put("id", id);
        q.put("question", QUESTIONS[i]);
        return q;
    }

    /** The account a forgotten-password request names: by phone (userName or telephone) or account. */
    static Accounts.Account byName(StubServer s, StubServer.Req req) throws StubServer.Fail {
        String name = req.get("userName", req.get("telephone", ""));
        Accounts.Account a = s.accounts.find(name, req.get("areaCode"));
        if (a == null) {
            for (Accounts.Account each : s.accounts.all()) {
                if (!name.isEmpty() && name.equals(each.user.getString("account"))) {
                    a = each;
                }
            }
        }
        if (a == null) {
            throw new StubServer.Fail("该账号不存在");
        }
        return a;
    }
}
