package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoints shared by every area: follow (collect), favor (like), deleteItem and
 * getMyCollectData. Convention: content lives in store lists named by the content type code the app
 * sends (qa_question, qa_answer, qa_comment, qz_daily, qz_circle, qz_subject, qz_org, course,
 * material, article ...), each item with an "id" and its author's userId in "authorId" (or "userId");
 * follows and likes are lists follows/favors of {userId, type, id}. A followed or liked item's own
 * followCount/collectCount or favorCount, where it has one, moves with the toggle.
 */
public class CommonApi {
    /** deleteItem's type codes → list names. */
    static final Map<String, String> DELETE = new HashMap<>();

    static {
        DELETE.put("q", "qa_question");
        DELETE.put("a", "qa_answer");
        DELETE.put("c", "qa_comment");
        DELETE.put("d", "qz_daily");
        DELETE.put("dc", "qz_daily_comment");
    }

    static void register(final BackendServer s) {
        final Store st = s.store;
        s.route("app/follow", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return toggle(st, r, "follows", "followCount", "collectCount");
            }
        });
        s.route("app/favor", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return toggle(st, r, "favors", "favorCount", null);
            }
        });
        s.route("app/deleteItem", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                String list = DELETE.get(r.get("type"));
                JsonObject o = st.get(list == null ? "" : list, "id", r.get("id"));
                String author = QaApi.str(o, o.has("authorId") ? "authorId" : "userId");
                if (!author.equals(r.userId())) {
                    throw new BackendServer.Reply("500", "只能删除自己发布的内容");
                }
                st.list(list).remove(o);
                if ("q".equals(r.get("type"))) {
                    for (JsonObject a : QaApi.answers(st, o)) {
                        st.list("qa_comment").removeAll(QaApi.comments(st, a));
                        st.list("qa_answer").remove(a);
                    }
                }
                return null;
            }
        });
        s.route("app/getMyCollectData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                final String type = r.get("type");
                List<JsonObject> mine = new ArrayList<>();
                List<JsonObject> follows = st.list("follows");
                for (int i = follows.size() - 1; i >= 0; i--) {
                    JsonObject f = follows.get(i);
                    String t = QaApi.str(f, "type");
                    if (r.userId().equals(QaApi.str(f, "userId")) && ("qa".equals(type) ? t.startsWith("qa_") : t.equals(type))
                            && st.find(t, "id", QaApi.str(f, "id")) != null) {
                        mine.add(f);
                    }
                }
                final QaApi.Row asked = QaApi.withAuthor(st, r, null);
                JsonObject page = QaApi.paged(mine, r, "dataList", new QaApi.Row() {
                    public JsonObject of(JsonObject f) {
                        String t = QaApi.str(f, "type");
                        JsonObject item = st.find(t, "id", QaApi.str(f, "id"));
                        if ("qz_org".equals(t)) {
                            JsonObject o = item.deepCopy();
                            o.addProperty("hasFollow", true);
                            return o;
                        }
                        if (t.startsWith("qa_")) {
                            JsonObject o = asked.of(item);
                            o.addProperty("t", t);
                            if ("qa_answer".equals(t)) {
                                o.addProperty("title", QaApi.str(st.get("qa_question", "id", QaApi.str(item, "questionId")), "title"));
                                o.addProperty("commentCount", QaApi.comments(st, item).size());
                            } else {
                                o.addProperty("answerCount", QaApi.answers(st, item).size());
                            }
                            return o;
                        }
                        JsonObject o = new JsonObject();
                        o.add("id", item.get("id"));
                        o.addProperty("title", first(item, "title", "materialName", "courseName", "name"));
                        o.addProperty("type", "course".equals(t) ? "课程" : "material".equals(t) ? "资料" : "article".equals(t) ? "文章" : t);
                        o.addProperty("createTime", QaApi.str(f, "createTime"));
                        o.addProperty("coverImage", first(item, "coverImage", "banner", "avatar"));
                        return o;
                    }
                });
                page.addProperty("hasMore", BackendServer.hasMore(mine, r) ? 1 : 0);
                return page;
            }
        });
    }

    static String first(JsonObject o, String... fields) {
        for (String f : fields) {
            if (!QaApi.str(o, f).isEmpty()) {
                return QaApi.str(o, f);
            }
        }
        return "";
    }

    static boolean marked(Store st, String list, BackendServer.Request r, String type, String id) {
        return r.user != null && mark(st, list, r.userId(), type, id) != null;
    }

    static JsonObject mark(Store st, String list, String userId, String type, String id) {
        for (JsonObject m : st.list(list)) {
            if (userId.equals(QaApi.str(m, "userId")) && type.equals(QaApi.str(m, "type")) && id.equals(QaApi.str(m, "id"))) {
                return m;
            }
        }
        return null;
    }

    /** Follows or likes contentId of contentType for the caller, or undoes it: {res, count}. */
    static JsonObject toggle(Store st, BackendServer.Request r, String list, String countField, String countField2) {
        String type = r.get("contentType");
        String id = r.get("contentId");
        JsonObject item = st.get(type, "id", id);
        JsonObject m = mark(st, list, r.userId(), type, id);
        boolean on = m == null;
        if (on) {
            m = new JsonObject();
            m.addProperty("userId", r.userId());
            m.addProperty("type", type);
            m.addProperty("id", id);
            m.addProperty("createTime", QaApi.now());
            st.list(list).add(m);
        } else {
            st.list(list).remove(m);
        }
        int n = 0;
        for (JsonObject o : st.list(list)) {
            if (type.equals(QaApi.str(o, "type")) && id.equals(QaApi.str(o, "id"))) {
                n++;
            }
        }
        String count = String.valueOf(n);
        for (String f : new String[]{countField, countField2}) {
            JsonElement e = f == null ? null : item.get(f);
            if (e != null && e.isJsonPrimitive()) {
                int c = Math.max(0, e.getAsInt() + (on ? 1 : -1));
                count = String.valueOf(c);
                if (e.getAsJsonPrimitive().isString()) {
                    item.addProperty(f, count);
                } else {
                    item.addProperty(f, c);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("res", on);
        o.addProperty("count", count);
        return o;
    }
}
