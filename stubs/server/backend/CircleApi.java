/*
 * Registers the circle endpoints on the server, and each one reads and changes the shared Store
 * lists in place. They cover circle lists and details, memberships (join, block, quit), subjects
 * whose content is hidden from non-members unless free, diaries and their comments, admin review
 * of pending circles and agencies, and daily check-ins with streaks and a ranking. Paged answers
 * go through QaApi.paged, with a Row mapping each stored object. Seed check-ins given as daysAgo
 * are turned into yyyy-MM-dd dates once at registration, relative to the day the server starts.
 * Joining a paid circle only reports needPay; the membership is added by member() on first lookup
 * once a purchases mark exists. Clocking in needs a studyHistory entry dated today.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.QaApi.str;

/**
 * Circles (list qz_circle, agency by agencyId in qz_org; status 1 pending, 3 rejected, else approved),
 * memberships (qz_member {circleId, userId, joinTime, hasBlocked}; members without an account carry
 * name/avatar, as do their diaries), subjects (qz_subject, free 1/0, content [{type, content}]), diaries
 * (qz_daily) and comments (qz_daily_comment) by authorId, check-in days (checkins {userId, date}).
 * A circle with an entryFee is joined only once bought.
 */
public class CircleApi {
    static void register(final BackendServer s) {
        final Store st = s.store;
        // the seed gives check-in days as days before today
        for (JsonObject c : st.list("checkins")) {
            if (c.has("daysAgo")) {
                c.addProperty("date", day(-c.remove("daysAgo").getAsInt()));
            }
        }
        s.route("app/hotCircles", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject c : st.list("qz_circle")) {
                    if (approved(c)) {
                        all.add(c);
                    }
                }
                Collections.sort(all, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return members(st, str(b, "id")).size() - members(st, str(a, "id")).size();
                    }
                });
                return circles(st, r, all);
            }
        });
        s.route("app/userJoinedCircles", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject m : BackendServer.filter(st.list("qz_member"), "userId", r.userId())) {
                    JsonObject c = st.find("qz_circle", "id", str(m, "circleId"));
                    if (c != null) {
                        all.add(c);
                    }
                }
                return circles(st, r, all);
            }
        });
        s.route("app/circleInfo", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return circleInfo(st, r, st.get("qz_circle", "id", r.get("circleId")));
            }
        });
        s.route("app/circleDescription", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject c = st.get("qz_circle", "id", r.get("circleId"));
                JsonObject o = new JsonObject();
                o.add("agency", agency(st, r, str(c, "agencyId")));
                for (String f : new String[]{"affect", "forUsers", "ownerSummary"}) {
                    o.addProperty(f, str(c, f));
                }
                return o;
            }
        });
        s.route("app/circleMembers", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                final String id = r.get("circleId");
                return QaApi.paged(members(st, id), r, "data", new QaApi.Row() {
                    public JsonObject of(JsonObject m) {
                        JsonObject o = person(st, m, "userId");
                        o.addProperty("joinTime", str(m, "joinTime"));
                        int n = 0;
                        for (JsonObject d : BackendServer.filter(st.list("qz_daily"), "circleId", id)) {
                            n += str(d, "authorId").equals(str(m, "userId")) ? 1 : 0;
                        }
                        o.addProperty("dailyCount", n);
                        return o;
                    }
                });
            }
        });
        s.route("app/joinCircle", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject c = st.get("qz_circle", "id", r.get("circleId"));
                String id = str(c, "id");
                String fee = str(c, "entryFee");
                boolean free = fee.isEmpty() || "0".equals(fee);
                JsonObject m = member(st, id, r.userId());
                if (m == null && free) {
                    m = addMember(st, id, r.userId());
                }
                JsonObject o = new JsonObject();
                o.addProperty("needPay", m == null);
                return o;
            }
        });
        s.route("app/circleSetting", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject m = joined(st, r);
                JsonObject o = new JsonObject();
                o.addProperty("joinTime", str(m, "joinTime"));
                o.addProperty("hasBlocked", "true".equals(str(m, "hasBlocked")));
                return o;
            }
        });
        s.route("app/blockCircle", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject m = joined(st, r);
                m.addProperty("hasBlocked", !"true".equals(str(m, "hasBlocked")));
                return null;
            }
        });
        s.route("app/quitCircle", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                st.list("qz_member").remove(joined(st, r));
                return null;
            }
        });
        s.route("app/circleCurrentSubject", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                List<JsonObject> all = BackendServer.filter(st.list("qz_subject"), "circleId", r.get("circleId"));
                JsonObject o = new JsonObject();
                o.addProperty("total", all.size());
                JsonObject t = all.isEmpty() ? null : subject(all.get(0));
                if (t != null) {
                    Set<String> done = new HashSet<>();
                    for (JsonObject d : BackendServer.filter(st.list("qz_daily"), "subjectId", str(t, "id"))) {
                        done.add(str(d, "authorId"));
                    }
                    t.addProperty("doneUsers", done.size());
                }
                o.add("data", t == null ? JsonNull.INSTANCE : t);
                return o;
            }
        });
        s.route("app/circleAllSubjects", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return QaApi.paged(BackendServer.filter(st.list("qz_subject"), "circleId", r.get("circleId")), r, "data", new QaApi.Row() {
                    public JsonObject of(JsonObject t) {
                        JsonObject o = subject(t);
                        o.add("free", t.get("free"));
                        return o;
                    }
                });
            }
        });
        s.route("app/circleSubjectInfo", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject c = st.get("qz_circle", "id", r.get("circleId"));
                JsonObject t = st.get("qz_subject", "id", r.get("subjectId"));
                JsonObject o = new JsonObject();
                o.add("circleInfo", circleInfo(st, r, c));
                JsonObject info = new JsonObject();
                info.addProperty("id", str(t, "id"));
                info.addProperty("name", str(t, "title"));
                info.addProperty("banner", str(t, "banner"));
                o.add("subjectInfo", info);
                if ("1".equals(str(t, "free")) || member(st, str(t, "circleId"), me(r)) != null) {
                    o.add("subjectContent", t.get("content"));
                } else {
                    JsonObject locked = new JsonObject();
                    locked.addProperty("type", 1);
                    locked.addProperty("content", "加入圈子后即可查看本主题的全部内容。");
                    JsonArray a = new JsonArray();
                    a.add(locked);
                    o.add("subjectContent", a);
                }
                return o;
            }
        });
        s.route("app/recommendDailies", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject d : st.list("qz_daily")) {
                    JsonObject c = st.find("qz_circle", "id", str(d, "circleId"));
                    JsonObject m = member(st, str(d, "circleId"), me(r));
                    if (c != null && approved(c) && (m == null || !"true".equals(str(m, "hasBlocked")))) {
                        all.add(d);
                    }
                }
                return dailies(st, r, all);
            }
        });
        s.route("app/userDailies", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return dailies(st, r, BackendServer.filter(st.list("qz_daily"), "authorId", r.userId()));
            }
        });
        s.route("app/circleDailies", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return dailies(st, r, BackendServer.filter(st.list("qz_daily"), "circleId", r.get("circleId")));
            }
        });
        s.route("app/subjectDailies", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return dailies(st, r, BackendServer.filter(st.list("qz_daily"), "subjectId", r.get("subjectId")));
            }
        });
        s.route("app/addDaily", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject t = st.get("qz_subject", "id", r.get("subjectId"));
                JsonObject m = joined(st, str(t, "circleId"), r.userId());
                JsonObject up;
                try {
                    up = new JsonParser().parse(r.get("data")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new BackendServer.Reply("500", "日记内容有误");
                }
                JsonObject d = new JsonObject();
                d.addProperty("id", st.newId());
                d.addProperty("circleId", str(m, "circleId"));
                d.addProperty("subjectId", str(t, "id"));
                d.addProperty("authorId", r.userId());
                d.addProperty("createTime", QaApi.now());
                d.addProperty("content", str(up, "content"));
                d.addProperty("favorCount", 0);
                JsonArray images = new JsonArray();
                if (up.has("images") && up.get("images").isJsonArray()) {
                    for (JsonElement e : up.getAsJsonArray("images")) {
                        images.add(local(s, e.getAsString()));
                    }
                }
                d.add("images", images);
                d.addProperty("video", local(s, str(up, "video")));
                d.addProperty("audio", local(s, str(up, "audio")));
                if (str(d, "content").trim().isEmpty() && images.size() == 0 && str(d, "video").isEmpty() && str(d, "audio").isEmpty()) {
                    throw new BackendServer.Reply("500", "请输入内容");
                }
                st.list("qz_daily").add(0, d);
                return null;
            }
        });
        s.route("app/dailyInfo", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return daily(st, r, st.get("qz_daily", "id", r.get("dailyId")));
            }
        });
        s.route("app/dailyComments", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return QaApi.paged(BackendServer.filter(st.list("qz_daily_comment"), "dailyId", r.get("dailyId")), r, "data",
                        QaApi.withAuthor(st, r, null));
            }
        });
        s.route("app/addDailyComment", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject d = st.get("qz_daily", "id", r.get("dailyId"));
                String content = r.get("content").trim();
                if (content.isEmpty()) {
                    throw new BackendServer.Reply("500", "请输入内容");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", st.newId());
                c.addProperty("dailyId", str(d, "id"));
                c.addProperty("circleId", str(d, "circleId"));
                c.addProperty("authorId", r.userId());
                c.addProperty("createTime", QaApi.now());
                c.addProperty("replyCommentId", r.get("replyCommentId"));
                c.addProperty("content", r.get("replyUsername").isEmpty() ? content : "回复 " + r.get("replyUsername") + "：" + content);
                st.list("qz_daily_comment").add(0, c);
                return null;
            }
        });
        s.route("app/pendingCircleData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return QaApi.paged(pending(st, r, "qz_circle"), r, "data", new QaApi.Row() {
                    public JsonObject of(JsonObject c) {
                        return pick(c, "id", "name", "banner", "term");
                    }
                });
            }
        });
        s.route("app/approveCircle", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return review(st, r, "qz_circle", r.get("circleId"));
            }
        });
        s.route("app/pendingAgencyData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return QaApi.paged(pending(st, r, "qz_org"), r, "data", new QaApi.Row() {
                    public JsonObject of(JsonObject a) {
                        return pick(a, "id", "name", "avatar", "type", "summary");
                    }
                });
            }
        });
        s.route("app/approveAgency", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return review(st, r, "qz_org", r.get("agencyId"));
            }
        });
        s.route("app/getMyCheckinState", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return clock(st, r.userId());
            }
        });
        s.route("app/userCheckin", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject now = clock(st, r.userId());
                if (now.get("hasChecked").getAsInt() == 1) {
                    throw new BackendServer.Reply("500", "今天已经打过卡了");
                }
                if (now.get("canCheck").getAsInt() == 0) {
                    throw new BackendServer.Reply("500", "完成今天的学习后才能打卡");
                }
                JsonObject c = new JsonObject();
                c.addProperty("userId", r.userId());
                c.addProperty("date", day(0));
                st.list("checkins").add(c);
                return clock(st, r.userId());
            }
        });
        s.route("app/getCheckinRankData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                int mine = streak(days(st, r.userId()));
                int below = 0;
                final List<JsonObject> top = new ArrayList<>();
                for (JsonObject u : st.list("users")) {
                    int n = streak(days(st, str(u, "userId")));
                    below += n < mine ? 1 : 0;
                    if (n > 0) {
                        JsonObject o = new JsonObject();
                        o.addProperty("name", str(u, "userName"));
                        o.addProperty("imgUrl", str(u, "userAvatarUrl"));
                        o.addProperty("studyId", str(u, "studyId"));
                        o.addProperty("continuousDays", String.valueOf(n));
                        o.addProperty("isVip", "1".equals(str(u, "isVip")) ? 1 : 0);
                        top.add(o);
                    }
                }
                Collections.sort(top, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("continuousDays").getAsInt() - a.get("continuousDays").getAsInt();
                    }
                });
                JsonObject info = new JsonObject();
                info.addProperty("continuousDays", String.valueOf(mine));
                info.addProperty("percent", st.list("users").size() < 2 ? 100 : below * 100 / (st.list("users").size() - 1));
                JsonObject o = new JsonObject();
                o.add("checkinInfo", info);
                o.add("topList", Store.array(top.subList(0, Math.min(10, top.size()))));
                return o;
            }
        });
    }

    static String me(BackendServer.Request r) {
        return r.user == null ? "" : str(r.user, "userId");
    }

    static boolean approved(JsonObject c) {
        return str(c, "status").isEmpty() || "2".equals(str(c, "status"));
    }

    static List<JsonObject> members(Store st, String circleId) {
        return BackendServer.filter(st.list("qz_member"), "circleId", circleId);
    }

    /** The user's membership of the circle; a bought circle (purchases {userId, type "circle", id}) is joined on sight. */
    static JsonObject member(Store st, String circleId, String userId) {
        for (JsonObject m : members(st, circleId)) {
            if (str(m, "userId").equals(userId)) {
                return m;
            }
        }
        return userId.isEmpty() || CommonApi.mark(st, "purchases", userId, "circle", circleId) == null ? null : addMember(st, circleId, userId);
    }

    static JsonObject addMember(Store st, String circleId, String userId) {
        JsonObject m = new JsonObject();
        m.addProperty("circleId", circleId);
        m.addProperty("userId", userId);
        m.addProperty("joinTime", day(0));
        st.list("qz_member").add(m);
        return m;
    }

    /** The caller's membership of the circle named by circleId, or a "500" answer. */
    static JsonObject joined(Store st, BackendServer.Request r) {
        return joined(st, str(st.get("qz_circle", "id", r.get("circleId")), "id"), r.userId());
    }

    static JsonObject joined(Store st, String circleId, String userId) {
        JsonObject m = member(st, circleId, userId);
        if (m == null) {
            throw new BackendServer.Reply("500", "请先加入圈子");
        }
        return m;
    }

    static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.add(f, from.get(f));
        }
        return o;
    }

    static JsonObject subject(JsonObject t) {
        return pick(t, "id", "title", "banner");
    }

    static JsonElement agency(Store st, BackendServer.Request r, String id) {
        JsonObject a = st.find("qz_org", "id", id);
        if (a == null) {
            return JsonNull.INSTANCE;
        }
        a = a.deepCopy();
        a.addProperty("hasFollow", CommonApi.marked(st, "follows", r, "qz_org", id));
        return a;
    }

    /** name, avatar and vip of the user whose id the field holds, or the object's own name/avatar. */
    static JsonObject person(Store st, JsonObject o, String idField) {
        JsonObject u = st.find("users", "userId", str(o, idField));
        JsonObject p = new JsonObject();
        p.addProperty("name", u == null ? str(o, "name") : str(u, "userName"));
        p.addProperty("avatar", u == null ? str(o, "avatar") : str(u, "userAvatarUrl"));
        p.addProperty("vip", u != null && "1".equals(str(u, "isVip")));
        return p;
    }

    static JsonObject circles(final Store st, final BackendServer.Request r, List<JsonObject> all) {
        return QaApi.paged(all, r, "data", new QaApi.Row() {
            public JsonObject of(JsonObject c) {
                JsonObject o = pick(c, "id", "name", "banner", "firstType");
                o.addProperty("memberCount", members(st, str(c, "id")).size());
                o.add("agency", agency(st, r, str(c, "agencyId")));
                return o;
            }
        });
    }

    static JsonObject circleInfo(Store st, BackendServer.Request r, JsonObject c) {
        String id = str(c, "id");
        JsonObject o = pick(c, "id", "name", "banner", "summary", "startTime", "endTime", "entryFee");
        o.addProperty("memberCount", members(st, id).size());
        o.addProperty("dailyCount", BackendServer.filter(st.list("qz_daily"), "circleId", id).size());
        o.addProperty("hasJoin", member(st, id, me(r)) != null);
        o.add("agency", agency(st, r, str(c, "agencyId")));
        return o;
    }

    static JsonObject daily(Store st, BackendServer.Request r, JsonObject d) {
        JsonObject o = d.deepCopy();
        String id = str(d, "id");
        o.remove("authorId");
        for (Map.Entry<String, JsonElement> e : person(st, d, "authorId").entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.addProperty("commentCount", BackendServer.filter(st.list("qz_daily_comment"), "dailyId", id).size());
        o.addProperty("hasFavored", CommonApi.marked(st, "favors", r, "qz_daily", id));
        o.addProperty("canDelete", r.user != null && str(d, "authorId").equals(me(r)));
        JsonObject c = st.find("qz_circle", "id", str(d, "circleId"));
        JsonObject t = st.find("qz_subject", "id", str(d, "subjectId"));
        JsonObject sd = new JsonObject();
        sd.addProperty("circleName", c == null ? "" : str(c, "name"));
        sd.addProperty("subjectName", t == null ? "" : str(t, "title"));
        sd.addProperty("subjectBanner", t == null ? (c == null ? "" : str(c, "banner")) : str(t, "banner"));
        sd.addProperty("circleMemberCount", members(st, str(d, "circleId")).size());
        sd.addProperty("circleDailyCount", BackendServer.filter(st.list("qz_daily"), "circleId", str(d, "circleId")).size());
        o.add("subjectData", sd);
        return o;
    }

    static JsonObject dailies(final Store st, final BackendServer.Request r, List<JsonObject> all) {
        return QaApi.paged(all, r, "data", new QaApi.Row() {
            public JsonObject of(JsonObject d) {
                return daily(st, r, d);
            }
        });
    }

    /** An uploaded file's URL as the server keeps it (relative to its own address). */
    static String local(BackendServer s, String url) {
        return url.startsWith(s.url()) ? url.substring(s.url().length()) : url;
    }

    static void admin(BackendServer.Request r) {
        if (!"1".equals(str(r.requireUser(), "isAdmin"))) {
            throw new BackendServer.Reply("500", "没有审核权限");
        }
    }

    static List<JsonObject> pending(Store st, BackendServer.Request r, String list) {
        admin(r);
        return BackendServer.filter(st.list(list), "status", "1");
    }

    /** status 2 approves, 3 rejects a pending circle or agency. */
    static Object review(Store st, BackendServer.Request r, String list, String id) {
        admin(r);
        JsonObject o = st.get(list, "id", id);
        String status = r.get("status");
        if (!"1".equals(str(o, "status")) || !("2".equals(status) || "3".equals(status))) {
            throw new BackendServer.Reply("500", "审核失败");
        }
        o.addProperty("status", Integer.parseInt(status));
        o.addProperty("reviewMessage", r.get("message"));
        return null;
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static Set<String> days(Store st, String userId) {
        Set<String> days = new HashSet<>();
        for (JsonObject c : BackendServer.filter(st.list("checkins"), "userId", userId)) {
            days.add(str(c, "date"));
        }
        return days;
    }

    /** Days checked in a row up to today, or up to yesterday while today is still open. */
    static int streak(Set<String> days) {
        int from = days.contains(day(0)) ? 0 : -1;
        int n = 0;
        while (days.contains(day(from - n))) {
            n++;
        }
        return n;
    }

    static JsonObject clock(Store st, String userId) {
        Set<String> days = days(st, userId);
        JsonObject o = new JsonObject();
        o.addProperty("totalDays", String.valueOf(days.size()));
        o.addProperty("continuousDays", String.valueOf(streak(days)));
        o.addProperty("canCheck", studiedToday(st, userId) ? 1 : 0);
        o.addProperty("hasChecked", days.contains(day(0)) ? 1 : 0);
        return o;
    }

    /** Clocking in needs an episode watched today (EduApi's studyHistory {userId, time}). */
    static boolean studiedToday(Store st, String userId) {
        for (JsonObject h : BackendServer.filter(st.list("studyHistory"), "userId", userId)) {
            if (str(h, "time").startsWith(day(0))) {
                return true;
            }
        }
        return false;
    }
}
