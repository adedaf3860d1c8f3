package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.QaApi.str;

/**
 * The Mine tab. Per user: VIP term (user fields isVip, vipType, vipName, vipStopDate), balance (user field
 * balance, cents) and money log (money_log {userId, type "1" reward / "0" used, time, source, money}), coupons
 * (coupons {id, userId, name, faceValue, faceValue2, threadHold, limit, termDate, status}; codes in coupon_codes
 * {code, name, faceValue2, threadHold, limit, days, usedBy}), VIP cards (vip_cards {code, type, term, vipType, usedBy}),
 * orders (orders; only cash or a zero price makes one paid), purchases {userId, type, id}, invitees (users by
 * inviterId). Messages are derived from the QA lists: answers to the user's questions, comments on and likes of
 * the user's answers; read state in message_reads {userId, id, count}.
 */
public class MineApi {
    static final Map<String, String> GOODS = new HashMap<>();

    static {
        GOODS.put("service", "vip_goods");
        GOODS.put("course", "course");
        GOODS.put("material", "material");
        GOODS.put("circle", "qz_circle");
    }

    static void register(final BackendServer s) {
        final Store st = s.store;
        s.route("app/getUserData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject u = r.requireUser();
                if (!str(u, "vipStopDate").isEmpty() && str(u, "vipStopDate").compareTo(CircleApi.day(0)) < 0) {
                    u.addProperty("isVip", 0);
                }
                boolean vip = "1".equals(str(u, "isVip"));
                JsonObject v = new JsonObject();
                v.addProperty("isVip", vip ? 1 : 0);
                v.addProperty("vipType", vip ? (int) cents(str(u, "vipType")) : 0);
                v.addProperty("vipName", vip ? str(u, "vipName") : "");
                v.addProperty("vipStopDate", vip ? str(u, "vipStopDate") : "");
                int unread = 0;
                for (JsonObject m : messages(st, r.userId())) {
                    unread += m.get("status").getAsInt();
                }
                JsonObject o = new JsonObject();
                o.add("vipData", v);
                o.add("teacherData", flag("isTeacher", u));
                o.add("adminData", flag("isAdmin", u));
                JsonObject msg = new JsonObject();
                msg.addProperty("hasMessage", unread);
                o.add("messageData", msg);
                return o;
            }
        });
        s.route("app/getMyMessageData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return paged(messages(st, r.userId()), r, false);
            }
        });
        s.route("app/getMyMessageDetail", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                List<JsonObject> all = events(st, r.get("id"), r.userId());
                read(st, r.userId(), r.get("id"), all.size());
                return paged(all, r, false);
            }
        });
        s.route("app/setMessageAllRead", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                for (JsonObject m : messages(st, r.userId())) {
                    read(st, r.userId(), str(m, "id"), m.get("count").getAsInt());
                }
                return null;
            }
        });
        s.route("app/getMyAccountInfo", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                long used = 0;
                for (JsonObject l : log(st, r.userId(), "0")) {
                    used += cents(str(l, "money"));
                }
                JsonObject o = new JsonObject();
                o.addProperty("totalMoney", String.valueOf(balance(r.requireUser()) + used));
                o.addProperty("remainMoney", String.valueOf(balance(r.user)));
                return o;
            }
        });
        s.route("app/getMyAccountLogData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return paged(log(st, r.userId(), r.get("type")), r, true);
            }
        });
        s.route("app/getCouponData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return paged(BackendServer.filter(st.list("coupons"), "userId", r.userId()), r, true);
            }
        });
        s.route("app/exchangeCoupon", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                String me = r.userId();
                JsonObject code = st.find("coupon_codes", "code", r.get("code"));
                if (code == null || !str(code, "usedBy").isEmpty()) {
                    throw new BackendServer.Reply("500", "无效的兑换码");
                }
                code.addProperty("usedBy", me);
                JsonObject c = new JsonObject();
                c.addProperty("id", st.newId());
                c.addProperty("userId", me);
                c.addProperty("name", str(code, "name"));
                c.addProperty("faceValue", Long.parseLong(str(code, "faceValue2")) / 100);
                c.addProperty("faceValue2", str(code, "faceValue2"));
                c.addProperty("threadHold", str(code, "threadHold"));
                c.addProperty("limit", str(code, "limit"));
                c.addProperty("termDate", CircleApi.day(code.get("days").getAsInt()));
                c.addProperty("status", 1);
                st.list("coupons").add(0, c);
                return null;
            }
        });
        s.route("app/getCouponCanUse", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return Store.array(usable(st, r.userId(), cents(r.get("goods_price"))));
            }
        });
        s.route("app/getMyOrderData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject o : BackendServer.filter(st.list("orders"), "userId", r.userId())) {
                    if (o.get("paid").getAsBoolean()) {
                        all.add(o);
                    }
                }
                return paged(all, r, false);
            }
        });
        s.route("app/checkVipcardInfo", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject c = card(st, r);
                JsonObject o = new JsonObject();
                o.addProperty("type", str(c, "type"));
                o.addProperty("term", c.get("term").getAsInt());
                return o;
            }
        });
        s.route("app/exchangeVipcard", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject c = card(st, r);
                c.addProperty("usedBy", r.userId());
                grantVip(r.user, c);
                return null;
            }
        });
        s.route("app/prePay", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                String type = r.get("goods_type");
                JsonObject o = goods(st, type, r.get("goods_id"));
                o.addProperty("cashRemain", String.valueOf(balance(r.requireUser())));
                JsonObject best = null;
                if (!"service".equals(type)) {
                    for (JsonObject c : usable(st, r.userId(), cents(str(o, "realPrice")))) {
                        if (best == null || cents(str(c, "faceValue2")) > cents(str(best, "faceValue2"))) {
                            best = c;
                        }
                    }
                }
                JsonObject ci = null;
                if (best != null) {
                    ci = new JsonObject();
                    ci.addProperty("couponId", str(best, "id"));
                    ci.addProperty("couponFaceValue", str(best, "faceValue2"));
                }
                o.add("couponInfo", ci == null ? JsonNull.INSTANCE : ci);
                return o;
            }
        });
        s.route("app/payRequest", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return pay(st, r);
            }
        });
        s.route("app/getVipGiftData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return Store.array(st.list("vip_gifts"));
            }
        });
        s.route("app/getMyCourseData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                String me = r.userId();
                List<String> ids = new ArrayList<>();
                if ("0".equals(r.get("type"))) {
                    for (JsonObject p : BackendServer.filter(BackendServer.filter(st.list("purchases"), "userId", me), "type", "course")) {
                        ids.add(str(p, "id"));
                    }
                } else {
                    for (JsonObject h : BackendServer.filter(st.list("studyHistory"), "userId", me)) {
                        if (!ids.contains(str(h, "courseId"))) {
                            ids.add(str(h, "courseId"));
                        }
                    }
                }
                List<JsonObject> all = new ArrayList<>();
                for (String id : ids) {
                    JsonObject c = st.get("course", "id", id);
                    JsonArray outline = c.getAsJsonArray("outLine");
                    int done = 0;
                    for (JsonObject h : BackendServer.filter(BackendServer.filter(st.list("studyHistory"), "userId", me), "courseId", id)) {
                        done += "1".equals(str(h, "completed")) ? 1 : 0;
                    }
                    int status = done >= outline.size() ? 2 : 1;
                    if ("0".equals(r.get("type")) || r.get("type").equals(String.valueOf(status))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("contentId", id);
                        o.addProperty("contentImg", str(c, "coverImage"));
                        o.addProperty("contentName", str(c, "courseName"));
                        o.add("learnNum", c.get("learnNum"));
                        o.add("followNum", c.get("followCount"));
                        o.addProperty("price", (int) cents(str(c, "price")));
                        o.addProperty("studyStatus", status);
                        o.addProperty("courseCount", outline.size());
                        all.add(o);
                    }
                }
                JsonObject o = paged(all, r, true);
                o.addProperty("totalCount", all.size());
                return o;
            }
        });
        s.route("app/getMyShareData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonArray friends = new JsonArray();
                for (JsonObject u : BackendServer.filter(st.list("users"), "inviterId", r.userId())) {
                    JsonObject f = new JsonObject();
                    f.addProperty("hasOpenVip", "1".equals(str(u, "isVip")));
                    f.addProperty("avatar", str(u, "userAvatarUrl"));
                    f.addProperty("userName", str(u, "userName"));
                    f.addProperty("createTime", str(u, "createTime"));
                    friends.add(f);
                }
                JsonObject o = new JsonObject();
                o.addProperty("shareNum", String.valueOf(friends.size()));
                o.add("friends", friends);
                return o;
            }
        });
    }

    static JsonObject pay(Store st, BackendServer.Request r) {
        JsonObject u = r.requireUser();
        String type = r.get("goods_type");
        JsonObject g = goods(st, type, r.get("goods_id"));
        long price = cents(str(g, "realPrice"));
        if (!"service".equals(type) && CommonApi.mark(st, "purchases", r.userId(), type, r.get("goods_id")) != null) {
            throw failed("您已购买过该内容");
        }
        JsonObject coupon = null;
        if (!r.get("coupon_id").isEmpty()) {
            for (JsonObject c : usable(st, r.userId(), price)) {
                if (str(c, "id").equals(r.get("coupon_id"))) {
                    coupon = c;
                }
            }
            if (coupon == null) {
                throw failed("优惠券不可用");
            }
        }
        JsonObject gift = null;
        JsonElement address = JsonNull.INSTANCE;
        if (!r.get("gift_id").isEmpty()) {
            gift = st.get("vip_gifts", "id", r.get("gift_id"));
            if (r.get("address").isEmpty()) {
                throw failed("请填写收货地址");
            }
        }
        if (!r.get("address").isEmpty()) {
            address = new JsonParser().parse(r.get("address"));
        }
        long discount = coupon == null ? 0 : Math.min(price, cents(str(coupon, "faceValue2")));
        long due = price - discount;
        JsonObject res = new JsonObject();
        boolean cash = "cash".equals(r.get("pay_method"));
        if (cash && due > balance(u)) {
            res.addProperty("pay_result", false);
            res.addProperty("pay_message", "余额不足，请使用其他支付方式");
            return res;
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderId", "PD" + new SimpleDateFormat("yyyyMMddHHmm").format(new java.util.Date()) + st.newId());
        o.addProperty("userId", r.userId());
        o.addProperty("dataType", type);
        o.addProperty("contentId", r.get("goods_id"));
        o.addProperty("goodsName", str(g, "title"));
        o.addProperty("imgUrl", str(g, "coverImage"));
        o.addProperty("price", String.valueOf(price));
        o.addProperty("discountPrice", String.valueOf(discount));
        o.addProperty("date", QaApi.now());
        o.addProperty("giftId", gift == null ? 0 : Integer.parseInt(str(gift, "id")));
        o.add("giftInfo", gift == null ? JsonNull.INSTANCE : gift.deepCopy());
        o.add("address", address);
        o.addProperty("couponId", coupon == null ? "" : str(coupon, "id"));
        st.list("orders").add(0, o);
        if (!cash && due > 0) {
            o.addProperty("paid", false);
            o.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            // The partnerid is a fixed value, not one read from any merchant setting, so every
            // prepay reply carries the same id whatever the goods or user.
            res.addProperty("partnerid", "1900000109");
            res.addProperty("prepayid", str(o, "prepayid"));
            res.addProperty("package", "Sign=WXPay");
            res.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            res.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is only the upper-case hex of a Java string hash of prepayid plus noncestr,
            // whereas WeChat Pay signs the sorted request parameters with the merchant key, so it
            // will not pass WeChat's signature check and only a client that skips that check can
            // use it.
            res.addProperty("sign", Integer.toHexString((str(o, "prepayid") + res.get("noncestr").getAsString()).hashCode()).toUpperCase());
            return res;
        }
        o.addProperty("paid", true);
        u.addProperty("balance", balance(u) - due);
        if (due > 0) {
            JsonObject l = new JsonObject();
            l.addProperty("userId", r.userId());
            l.addProperty("type", "0");
            l.addProperty("time", QaApi.now());
            l.addProperty("source", "购买" + str(g, "title"));
            l.addProperty("money", String.valueOf(due));
            st.list("money_log").add(0, l);
        }
        if (coupon != null) {
            coupon.addProperty("status", 3);
        }
        if ("service".equals(type)) {
            grantVip(u, st.get("vip_goods", "id", r.get("goods_id")));
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("userId", r.userId());
            p.addProperty("type", type);
            p.addProperty("id", r.get("goods_id"));
            st.list("purchases").add(p);
        }
        res.addProperty("pay_result", true);
        res.addProperty("pay_message", "购买成功");
        return res;
    }

    static BackendServer.Reply failed(String message) {
        JsonObject d = new JsonObject();
        d.addProperty("pay_result", false);
        d.addProperty("pay_message", message);
        return new BackendServer.Reply("500", message, d);
    }

    /** Title, subTitle, coverImage and realPrice (cents) of goods on sale. */
    static JsonObject goods(Store st, String type, String id) {
        String list = GOODS.get(type);
        JsonObject g = st.get(list == null ? "" : list, "id", id);
        JsonObject o = new JsonObject();
        o.addProperty("title", CommonApi.first(g, "title", "materialName", "courseName", "name"));
        o.addProperty("subTitle", str(g, "subTitle"));
        o.addProperty("coverImage", CommonApi.first(g, "coverImage", "cover", "banner"));
        o.addProperty("realPrice", String.valueOf(cents(CommonApi.first(g, "realPrice", "price", "entryFee"))));
        return o;
    }

    /** Extends the user's VIP term by the card's or goods' term (days) from today or from the current end. */
    static void grantVip(JsonObject u, JsonObject term) {
        boolean active = "1".equals(str(u, "isVip")) && str(u, "vipStopDate").compareTo(CircleApi.day(0)) > 0;
        String from = active ? str(u, "vipStopDate") : CircleApi.day(0);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(from));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        c.add(Calendar.DAY_OF_MONTH, term.get("term").getAsInt());
        if (!active) {
            u.addProperty("isVip", 1);
            u.addProperty("vipType", term.get("vipType").getAsInt());
            u.addProperty("vipName", CommonApi.first(term, "vipName", "type"));
        }
        u.addProperty("vipStopDate", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
    }

    static JsonObject card(Store st, BackendServer.Request r) {
        r.requireUser();
        JsonObject c = st.find("vip_cards", "code", r.get("code"));
        if (c == null) {
            throw new BackendServer.Reply("405", "兑换码有误");
        }
        if (!str(c, "usedBy").isEmpty()) {
            throw new BackendServer.Reply("405", "该兑换码已被使用");
        }
        return c;
    }

    static List<JsonObject> usable(Store st, String userId, long price) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : BackendServer.filter(st.list("coupons"), "userId", userId)) {
            int status = c.get("status").getAsInt();
            if ((status == 1 || status == 2) && cents(str(c, "limit")) <= price) {
                out.add(c);
            }
        }
        return out;
    }

    static List<JsonObject> log(Store st, String userId, String type) {
        return BackendServer.filter(BackendServer.filter(st.list("money_log"), "userId", userId), "type", type);
    }

    static long balance(JsonObject u) {
        return cents(str(u, "balance"));
    }

    static long cents(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject flag(String field, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty(field, "1".equals(str(u, field)) ? 1 : 0);
        return o;
    }

    static JsonObject paged(List<JsonObject> all, BackendServer.Request r, boolean intFlag) {
        JsonObject o = new JsonObject();
        boolean more = BackendServer.hasMore(all, r);
        if (intFlag) {
            o.addProperty("hasMore", more ? 1 : 0);
        } else {
            o.addProperty("hasMore", more);
        }
        o.add("dataList", BackendServer.page(all, r));
        return o;
    }

    /** The user's message groups, newest first: {id, title, question, userName, avatar, date, status, count}. */
    static List<JsonObject> messages(Store st, String me) {
        List<String> ids = new ArrayList<>();
        for (JsonObject q : BackendServer.filter(st.list("qa_question"), "authorId", me)) {
            ids.add("answer-q-" + str(q, "id"));
        }
        for (JsonObject a : BackendServer.filter(st.list("qa_answer"), "authorId", me)) {
            ids.add("reply-" + str(a, "id"));
            ids.add("favor-" + str(a, "id"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            List<JsonObject> ev = events(st, id, me);
            if (ev.isEmpty()) {
                continue;
            }
            JsonObject last = ev.get(0);
            String kind = kind(id);
            JsonObject q = st.find("qa_question", "id", "answer-q".equals(kind) ? target(id)
                    : str(st.find("qa_answer", "id", target(id)), "questionId"));
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            m.addProperty("title", "answer-q".equals(kind) ? "回答了你的问题" : str(last, "title"));
            m.addProperty("question", q == null ? "" : str(q, "title"));
            m.addProperty("userName", str(last, "username"));
            m.addProperty("avatar", str(last, "avatar"));
            m.addProperty("date", str(last, "createTime"));
            JsonObject read = mark(st, me, id);
            m.addProperty("status", ev.size() > (read == null ? 0 : read.get("count").getAsInt()) ? 1 : 0);
            m.addProperty("count", ev.size());
            out.add(m);
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "date").compareTo(str(a, "date"));
            }
        });
        return out;
    }

    /** The rows of one message group (MessageDetail items), newest first. */
    static List<JsonObject> events(Store st, String id, String me) {
        String kind = kind(id);
        List<JsonObject> out = new ArrayList<>();
        if ("answer-q".equals(kind)) {
            for (JsonObject a : BackendServer.filter(st.list("qa_answer"), "questionId", target(id))) {
                if (!me.equals(str(a, "authorId"))) {
                    out.add(event(st, kind, str(a, "id"), str(a, "content"), str(a, "authorId"), str(a, "createTime")));
                }
            }
        } else {
            JsonObject a = st.get("qa_answer", "id", target(id));
            if ("reply".equals(kind)) {
                for (JsonObject c : BackendServer.filter(st.list("qa_comment"), "answerId", str(a, "id"))) {
                    if (!me.equals(str(c, "authorId"))) {
                        JsonObject e = event(st, kind, str(a, "id"), "评论了你的回答", str(c, "authorId"), str(c, "createTime"));
                        e.addProperty("replyContent", str(c, "content"));
                        e.addProperty("rawContent", str(a, "content"));
                        out.add(e);
                    }
                }
            } else if ("favor".equals(kind)) {
                for (JsonObject f : BackendServer.filter(st.list("favors"), "id", str(a, "id"))) {
                    if ("qa_answer".equals(str(f, "type")) && !me.equals(str(f, "userId"))) {
                        JsonObject e = event(st, kind, str(a, "id"), "赞了你的回答", str(f, "userId"), str(f, "createTime"));
                        e.addProperty("replyContent", str(a, "content"));
                        out.add(e);
                    }
                }
            } else {
                throw new BackendServer.Reply("500", "没有找到该内容");
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "createTime").compareTo(str(a, "createTime"));
            }
        });
        return out;
    }

    static JsonObject event(Store st, String type, String answerId, String title, String userId, String time) {
        JsonObject u = st.find("users", "userId", userId);
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        e.addProperty("answerId", answerId);
        e.addProperty("title", title);
        e.addProperty("username", u == null ? "" : str(u, "userName"));
        e.addProperty("avatar", u == null ? "" : str(u, "userAvatarUrl"));
        e.addProperty("replyContent", "");
        e.addProperty("rawContent", "");
        e.addProperty("createTime", time);
        return e;
    }

    static String kind(String id) {
        return id.lastIndexOf('-') < 0 ? "" : id.substring(0, id.lastIndexOf('-'));
    }

    static String target(String id) {
        return id.substring(id.lastIndexOf('-') + 1);
    }

    static JsonObject mark(Store st, String me, String id) {
        return CommonApi.mark(st, "message_reads", me, "message", id);
    }

    static void read(Store st, String me, String id, int count) {
        JsonObject m = mark(st, me, id);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("userId", me);
            m.addProperty("type", "message");
            m.addProperty("id", id);
            st.list("message_reads").add(m);
        }
        m.addProperty("count", count);
    }
}
