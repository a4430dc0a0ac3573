package server;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server, sign-in (pinan mine/login, user/login): SMS captcha, phone sign-in giving a
 * token, token refresh. The captcha is "sent" by printing it and keeping it in table "captchas";
 * tests read it with captcha(phone). WeChat (no WeChat server here): the code that WXEntryActivity
 * hands on stands for one WeChat account, a "wxusers" record with that "code" (a test or a bind
 * makes it); it is bound when its "uid" names a user.
 */
public class LoginHandler implements Handler {

    /** How long a captcha stays good. */
    static final long CAPTCHA_LIFETIME = 10 * 60 * 1000;

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void routes(Router r) {
        r.post("sms/captcha/{phone}/{funcCode}", this::sendCaptcha).open();
        r.post("member/token/refresh", this::refreshToken).open();
        r.get("member/token/{phone}/{type}/{code}", this::signIn).open();
        r.get("member/wx/auth/{code}", this::wxSignIn).open();
        r.put("member/wx/bind/{code}", this::bindWx);
    }

    /** The last captcha sent to the phone, or null. */
    public static String captcha(String phone) {
        List<Map<String, Object>> sent = Store.where("captchas", "phone", phone);
        return sent.isEmpty() ? null : (String) sent.get(sent.size() - 1).get("code");
    }

    private Object sendCaptcha(Request q) {
        String phone = q.str("phone");
        if (!phone.matches("1\\d{10}")) {
            throw Request.fail(Reply.BAD_PARAM, "手机号不合法");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store.insert("captchas", Store.record("phone", phone, "funcCode", q.num("funcCode", 0), "code", code,
                "time", System.currentTimeMillis()));
        System.out.println("server: SMS to " + phone + ": 验证码 " + code);
        return null;
    }

    /** Phone and captcha (sent with the same funcCode) give the user's token; a new phone makes a new user. */
    private Object signIn(Request q) {
        String phone = q.str("phone");
        List<Map<String, Object>> sent = Store.where("captchas", "phone", phone, "funcCode", q.num("type", 0));
        Map<String, Object> captcha = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        if (captcha == null || !captcha.get("code").equals(q.str("code"))
                || System.currentTimeMillis() - (Long) captcha.get("time") > CAPTCHA_LIFETIME) {
            throw Request.fail(Reply.BAD_CAPTCHA, "验证码错误");
        }
        Store.delete("captchas", (Long) captcha.get("id"));
        Map<String, Object> user = Store.find("users", "phone", phone);
        if (user == null) {
            user = UserHandler.newUser(phone);
        }
        user.put("lastLoginTime", Request.time(System.currentTimeMillis()));
        return newToken(user);
    }

    /**
     * The code's WeChat account (new for an unknown code) and, when it is bound, a new token of its user;
     * an unbound account answers an empty token, which the app takes to binding a phone (member/wx/{wxId}/phone).
     */
    private Object wxSignIn(Request q) {
        Map<String, Object> wx = wxUser(q.str("code"));
        Map<String, Object> user = wx.get("uid") == null ? null : Store.get("users", ((Number) wx.get("uid")).longValue());
        if (user != null) {
            user.put("lastLoginTime", Request.time(System.currentTimeMillis()));
        }
        return Store.record("token", user == null ? "" : newToken(user), "wxUser", wxAnswer(wx));
    }

    /** Binds the code's WeChat account to the signed-in user, unless another user holds it; answers the account. */
    private Object bindWx(Request q) {
        Map<String, Object> user = q.user();
        Map<String, Object> wx = wxUser(q.str("code"));
        if (wx.get("uid") != null && !Store.same(wx.get("uid"), user.get("id"))) {
            throw Request.fail(Reply.BAD_PARAM, "该微信已绑定其他账号");
        }
        for (Map<String, Object> old : Store.where("wxusers", "uid", user.get("id"))) {
            old.remove("uid");
        }
        wx.put("uid", user.get("id"));
        user.put("wxUid", wx.get("id"));
        user.put("wxWebUid", wx.get("id"));
        return wxAnswer(wx);
    }

    private static Map<String, Object> wxUser(String code) {
        synchronized (Store.ROOT) {
            Map<String, Object> wx = Store.find("wxusers", "code", code);
            return wx != null ? wx : Store.insert("wxusers", Store.record("code", code, "nickname", "微信用户", "headImgUrl", ""));
        }
    }

    /** The account as the app's WXUser reads it. */
    private static Map<String, Object> wxAnswer(Map<String, Object> wx) {
        return Store.record("id", wx.get("id"), "nickname", wx.get("nickname"), "headImgUrl", wx.get("headImgUrl"));
    }

    /** A known token, overdue or not, is replaced by a new one. */
    private Object refreshToken(Request q) {
        String token = q.header("token") != null && !q.header("token").isEmpty() ? q.header("token") : q.param("token");
        Map<String, Object> user = token == null ? null : Store.find("users", "token", token);
        if (user == null) {
            throw Request.fail(Reply.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return newToken(user);
    }

    static String newToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        user.put("tokenTime", System.currentTimeMillis());
        return token;
    }
}
