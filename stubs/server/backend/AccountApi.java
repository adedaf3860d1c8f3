/*
 * Each route registers an Endpoint that reads form fields from the request and finds and changes
 * users as JsonObjects in the server's store. A handler rejects input by throwing a Reply that
 * carries a code and a message. SMS codes are six digits, from 100000 to 999999, kept per mobile
 * and removed once checkCode accepts one, so each code works only once. getSecurityCode issues a
 * code for intent "1" only if the number is registered; for any other intent it issues one unless
 * the intent is "2" and the number is registered. A new user's studyId is 100000 plus the store
 * id, and register looks up that value as the inviter's code. userInfo copies only USER_FIELDS, so
 * fields such as balance and wxOpenId stay out of replies.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Account endpoints: SMS codes (kept in the server's smsOutbox), login, register, WeChat sign-in,
 * phone and WeChat binding, profile updates. WeChat is a sign-in service: the code it would hand
 * WXEntryActivity names an account of the seed list "wxAccounts"; an unknown code is a new account.
 */
public class AccountApi {
    private static final String[] USER_FIELDS = {"userId", "token", "userName", "userAvatarUrl", "mobile", "studyId",
            "userType", "userGrade", "wxName", "isNew", "isVip", "isBoundWx"};
    private static final Random RANDOM = new Random();

    static void register(final BackendServer s) {
        s.route("app/getSecurityCode", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                String mobile = r.get("mobile").trim();
                if (!mobile.matches("1\\d{10}")) {
                    throw new BackendServer.Reply("500", "请输入正确的手机号");
                }
                boolean exists = s.store.find("users", "mobile", mobile) != null;
                String intent = r.get("intent");
                if ("1".equals(intent) ? exists : !("2".equals(intent) && exists)) {
                    String code = String.valueOf(100000 + RANDOM.nextInt(900000));
                    s.smsOutbox.put(mobile, code);
                    System.out.println("SMS to " + mobile + ": " + code);
                }
                JsonObject o = new JsonObject();
                o.addProperty("isUserExist", exists);
                return o;
            }
        });
        s.route("app/login", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject u = s.store.find("users", "mobile", r.get("mobile").trim());
                if (u == null) {
                    throw new BackendServer.Reply("500", "该手机号还未注册");
                }
                checkCode(s, r);
                if (r.form.containsKey("deviceToken")) {
                    u.addProperty("deviceToken", r.get("deviceToken"));
                }
                return userInfo(u);
            }
        });
        s.route("app/register", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                String mobile = r.get("mobile").trim();
                if (s.store.find("users", "mobile", mobile) != null) {
                    throw new BackendServer.Reply("3", "该手机号已注册");
                }
                JsonObject inviter = s.store.find("users", "studyId", r.get("inviterCode").trim());
                if (inviter == null) {
                    throw new BackendServer.Reply("500", "邀请码不存在");
                }
                checkCode(s, r);
                JsonObject u = newUser(s, "用户" + mobile.substring(mobile.length() - 4), mobile);
                u.addProperty("inviterId", inviter.get("userId").getAsString());
                u.addProperty("deviceToken", r.get("deviceToken"));
                return userInfo(u);
            }
        });
        s.route("app/weixinLogin", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject wx = wxAccount(s, r.get("code"));
                JsonObject u = s.store.find("users", "wxOpenId", wx.get("openId").getAsString());
                if (u == null) {
                    u = newUser(s, wx.get("nickname").getAsString(), "");
                    u.addProperty("userAvatarUrl", wx.get("headImgUrl").getAsString());
                    bindWx(u, wx);
                }
                if (r.form.containsKey("deviceToken")) {
                    u.addProperty("deviceToken", r.get("deviceToken"));
                }
                return userInfo(u);
            }
        });
        s.route("app/bindPhone", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject u = r.requireUser();
                String mobile = r.get("mobile").trim();
                JsonObject other = s.store.find("users", "mobile", mobile);
                if (other != null && other != u) {
                    throw new BackendServer.Reply("500", "该手机号已绑定其他账号");
                }
                checkCode(s, r);
                u.addProperty("mobile", mobile);
                return null;
            }
        });
        s.route("app/bindWeixin", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject u = r.requireUser();
                if (u.get("isBoundWx").getAsInt() == 1) {
                    throw new BackendServer.Reply("500", "您已经绑定过微信");
                }
                JsonObject wx = wxAccount(s, r.get("code"));
                if (s.store.find("users", "wxOpenId", wx.get("openId").getAsString()) != null) {
                    throw new BackendServer.Reply("500", "该微信已绑定其他账号");
                }
                bindWx(u, wx);
                return null;
            }
        });
        s.route("app/updateUserInfo", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject u = r.requireUser();
                if (r.form.containsKey("userName")) {
                    if (r.get("userName").trim().isEmpty()) {
                        throw new BackendServer.Reply("500", "请输入姓名");
                    }
                    u.addProperty("userName", r.get("userName").trim());
                    u.addProperty("isNew", 0);
                }
                if (r.form.containsKey("userType")) {
                    String type = r.get("userType");
                    u.addProperty("userType", "0".equals(type) ? "爸爸" : "1".equals(type) ? "妈妈" : type);
                }
                if (r.form.containsKey("userGrade")) {
                    u.addProperty("userGrade", r.get("userGrade"));
                }
                if (r.form.containsKey("avatarUrl")) {
                    String url = r.get("avatarUrl");
                    u.addProperty("userAvatarUrl", url.startsWith(s.url()) ? url.substring(s.url().length()) : url);
                }
                return null;
            }
        });
    }

    /** The user's own view of their account, in the shape of UserInfo. */
    static JsonObject userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String f : USER_FIELDS) {
            o.add(f, u.get(f));
        }
        return o;
    }

    private static void checkCode(BackendServer s, BackendServer.Request r) {
        String mobile = r.get("mobile").trim();
        String code = s.smsOutbox.get(mobile);
        if (code == null || !code.equals(r.get("securityCode").trim())) {
            throw new BackendServer.Reply("500", "验证码错误");
        }
        s.smsOutbox.remove(mobile);
    }

    private static JsonObject newUser(BackendServer s, String name, String mobile) {
        String id = s.store.newId();
        JsonObject u = new JsonObject();
        u.addProperty("userId", id);
        u.addProperty("token", "token-" + id);
        u.addProperty("userName", name);
        u.addProperty("userAvatarUrl", "img/avatar-" + id);
        u.addProperty("mobile", mobile);
        u.addProperty("studyId", String.valueOf(100000 + Integer.parseInt(id)));
        u.addProperty("userType", "");
        u.addProperty("userGrade", "");
        u.addProperty("wxName", "");
        u.addProperty("isNew", 1);
        u.addProperty("isVip", 0);
        u.addProperty("isBoundWx", 0);
        u.addProperty("isTeacher", 0);
        u.addProperty("isAdmin", 0);
        u.addProperty("balance", 0);
        u.addProperty("createTime", QaApi.now());
        s.store.list("users").add(u);
        return u;
    }

    private static JsonObject wxAccount(BackendServer s, String code) {
        if (code.trim().isEmpty()) {
            throw new BackendServer.Reply("500", "微信授权失败");
        }
        JsonObject wx = s.store.find("wxAccounts", "code", code);
        if (wx == null) {
            String id = s.store.newId();
            wx = new JsonObject();
            wx.addProperty("code", code);
            wx.addProperty("openId", "wx-openid-" + id);
            wx.addProperty("nickname", "微信用户" + id);
            wx.addProperty("headImgUrl", "img/wx-" + id);
            s.store.list("wxAccounts").add(wx);
        }
        return wx;
    }

    private static void bindWx(JsonObject u, JsonObject wx) {
        u.addProperty("wxOpenId", wx.get("openId").getAsString());
        u.addProperty("wxName", wx.get("nickname").getAsString());
        u.addProperty("isBoundWx", 1);
    }
}
