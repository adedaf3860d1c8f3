package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Questions and answers: topics (list qa_topic), questions (qa_question, "type" free or pay), answers
 * (qa_answer), comments (qa_comment), each with its author's userId in authorId. A user may ask pay
 * (teacher) questions each month: 30 as VIP, plus 1 once they answered another user's question that
 * month, less the pay questions asked that month.
 */
public class QaApi {
    interface Row {
        JsonObject of(JsonObject item);
    }

    static void register(final BackendServer s) {
        final Store st = s.store;
        final Row question = new Row() {
            public JsonObject of(JsonObject q) {
                JsonObject o = q.deepCopy();
                o.addProperty("answerCount", answers(st, q).size());
                return o;
            }
        };
        s.route("app/getDetailedTopicList", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonArray out = new JsonArray();
                for (JsonObject t : st.list("qa_topic")) {
                    List<JsonObject> qs = BackendServer.filter(st.list("qa_question"), "topicId", str(t, "topicId"));
                    int a = 0, c = 0;
                    for (JsonObject q : qs) {
                        for (JsonObject ans : answers(st, q)) {
                            a++;
                            c += comments(st, ans).size();
                        }
                    }
                    JsonObject o = t.deepCopy();
                    o.addProperty("questionNum", String.valueOf(qs.size()));
                    o.addProperty("answerNum", String.valueOf(a));
                    o.addProperty("commentNum", String.valueOf(c));
                    o.addProperty("hot", String.valueOf(qs.size() + a + c));
                    out.add(o);
                }
                return out;
            }
        });
        s.route("app/getTeacherTopicList", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonArray out = new JsonArray();
                for (JsonObject t : st.list("qa_topic")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Integer.parseInt(str(t, "topicId")));
                    o.addProperty("name", str(t, "topicName"));
                    out.add(o);
                }
                return out;
            }
        });
        s.route("app/getQuestionData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                String topic = r.get("topicId");
                List<JsonObject> all = topic.startsWith("-") ? new ArrayList<>(st.list("qa_question"))
                        : BackendServer.filter(st.list("qa_question"), "topicId", topic);
                Collections.sort(all, "-1".equals(topic) || "1".equals(r.get("hot")) ? hot(st) : NEWEST);
                return paged(all, r, "dataList", withAuthor(st, r, question));
            }
        });
        s.route("app/searchQuestion", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject q : st.list("qa_question")) {
                    if (!r.get("key").isEmpty() && (str(q, "title") + str(q, "content")).contains(r.get("key"))) {
                        all.add(q);
                    }
                }
                Collections.sort(all, NEWEST);
                return paged(all, r, "dataList", withAuthor(st, r, question));
            }
        });
        s.route("app/getMyQuestionData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                List<JsonObject> all = BackendServer.filter(st.list("qa_question"), "authorId", r.userId());
                Collections.sort(all, NEWEST);
                return paged(all, r, "dataList", withAuthor(st, r, question));
            }
        });
        s.route("app/getTeacherQuestionData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                if (!"1".equals(str(r.requireUser(), "isTeacher"))) {
                    throw new BackendServer.Reply("500", "只有老师可以查看");
                }
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject q : BackendServer.filter(st.list("qa_question"), "topicId", r.get("topicId"))) {
                    if ("pay".equals(str(q, "type")) && !hasTeacherAnswer(st, q)) {
                        all.add(q);
                    }
                }
                Collections.sort(all, NEWEST);
                return paged(all, r, "dataList", withAuthor(st, r, question));
            }
        });
        s.route("app/getQuestionDetail", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject q = st.get("qa_question", "id", r.get("id"));
                JsonObject o = withAuthor(st, r, question).of(q);
                o.addProperty("hasFollowed", CommonApi.marked(st, "follows", r, "qa_question", str(q, "id")));
                return o;
            }
        });
        s.route("app/getAnswerData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject a : BackendServer.filter(st.list("qa_answer"), "questionId", r.get("questionId"))) {
                    if (!"老师".equals(r.get("type")) || isTeacher(st, a)) {
                        all.add(a);
                    }
                }
                Collections.sort(all, "热门".equals(r.get("type")) ? new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return score(b) - score(a);
                    }

                    int score(JsonObject a) {
                        return a.get("favorCount").getAsInt() + comments(st, a).size();
                    }
                } : NEWEST);
                return paged(all, r, "dataList", withAuthor(st, r, new Row() {
                    public JsonObject of(JsonObject a) {
                        JsonObject o = a.deepCopy();
                        o.addProperty("commentCount", comments(st, a).size());
                        return o;
                    }
                }));
            }
        });
        s.route("app/getAnswerDetail", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject a = st.get("qa_answer", "id", r.get("id"));
                a.addProperty("viewCount", a.get("viewCount").getAsInt() + 1);
                JsonObject q = st.get("qa_question", "id", str(a, "questionId"));
                JsonObject o = withAuthor(st, r, null).of(a);
                o.addProperty("questionTitle", str(q, "title"));
                o.addProperty("favorCount", str(a, "favorCount"));
                o.addProperty("hasFollowed", CommonApi.marked(st, "follows", r, "qa_answer", str(a, "id")));
                o.addProperty("hasFavored", CommonApi.marked(st, "favors", r, "qa_answer", str(a, "id")));
                return o;
            }
        });
        s.route("app/getCommentData", new BackendServer.Endpoint() {
            public Object handle(final BackendServer.Request r) {
                List<JsonObject> all = BackendServer.filter(st.list("qa_comment"), "answerId", r.get("answerId"));
                Collections.sort(all, NEWEST);
                return paged(all, r, "data", withAuthor(st, r, new Row() {
                    public JsonObject of(JsonObject c) {
                        JsonObject o = c.deepCopy();
                        o.addProperty("favorCount", str(c, "favorCount"));
                        o.addProperty("hasFavored", CommonApi.marked(st, "favors", r, "qa_comment", str(c, "id")));
                        return o;
                    }
                }));
            }
        });
        s.route("app/getPayAskCount", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject o = new JsonObject();
                o.addProperty("count", askCount(st, r.requireUser()));
                o.addProperty("taskStatus", helpedThisMonth(st, r.userId()));
                return o;
            }
        });
        s.route("app/addQuestion", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject d = data(r);
                String topic = str(d, "topicId");
                if (str(d, "title").isEmpty() || str(d, "content").isEmpty() || topic.isEmpty()) {
                    throw new BackendServer.Reply("500", "请补全提问信息");
                }
                st.get("qa_topic", "topicId", topic);
                boolean pay = "pay".equals(r.get("type"));
                if (pay && askCount(st, r.requireUser()) <= 0) {
                    throw new BackendServer.Reply("500", "没有提问次数了");
                }
                JsonObject q = item(s, r, d);
                q.addProperty("topicId", topic);
                q.addProperty("type", pay ? "pay" : "free");
                q.addProperty("title", str(d, "title"));
                st.list("qa_question").add(0, q);
                return null;
            }
        });
        s.route("app/addAnswer", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject d = data(r);
                st.get("qa_question", "id", r.get("questionId"));
                if (str(d, "content").isEmpty()) {
                    throw new BackendServer.Reply("500", "请输入回答内容");
                }
                JsonObject a = item(s, r, d);
                a.addProperty("questionId", r.get("questionId"));
                a.addProperty("favorCount", 0);
                a.addProperty("viewCount", 0);
                st.list("qa_answer").add(a);
                return null;
            }
        });
        s.route("app/addComment", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                st.get("qa_answer", "id", r.get("answerId"));
                if (r.get("content").trim().isEmpty()) {
                    throw new BackendServer.Reply("500", "请输入内容");
                }
                JsonObject c = new JsonObject();
                c.addProperty("id", st.newId());
                c.addProperty("answerId", r.get("answerId"));
                c.addProperty("authorId", r.userId());
                c.addProperty("createTime", now());
                c.addProperty("favorCount", 0);
                c.addProperty("replyUsername", r.get("replyUsername"));
                c.addProperty("replyCommentId", r.get("replyCommentId"));
                c.addProperty("content", r.get("content"));
                st.list("qa_comment").add(c);
                return null;
            }
        });
    }

    static final Comparator<JsonObject> NEWEST = new Comparator<JsonObject>() {
        public int compare(JsonObject a, JsonObject b) {
            int c = str(b, "createTime").compareTo(str(a, "createTime"));
            return c != 0 ? c : Long.compare(Long.parseLong(str(b, "id")), Long.parseLong(str(a, "id")));
        }
    };

    static Comparator<JsonObject> hot(final Store st) {
        return new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return score(b) - score(a);
            }

            int score(JsonObject q) {
                return q.get("followCount").getAsInt() + answers(st, q).size();
            }
        };
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static List<JsonObject> answers(Store st, JsonObject q) {
        return BackendServer.filter(st.list("qa_answer"), "questionId", str(q, "id"));
    }

    static List<JsonObject> comments(Store st, JsonObject a) {
        return BackendServer.filter(st.list("qa_comment"), "answerId", str(a, "id"));
    }

    static boolean isTeacher(Store st, JsonObject item) {
        JsonObject u = st.find("users", "userId", str(item, "authorId"));
        return u != null && "1".equals(str(u, "isTeacher"));
    }

    static boolean hasTeacherAnswer(Store st, JsonObject q) {
        for (JsonObject a : answers(st, q)) {
            if (isTeacher(st, a)) {
                return true;
            }
        }
        return false;
    }

    static boolean helpedThisMonth(Store st, String userId) {
        String month = now().substring(0, 7);
        for (JsonObject a : BackendServer.filter(st.list("qa_answer"), "authorId", userId)) {
            JsonObject q = st.find("qa_question", "id", str(a, "questionId"));
            if (q != null && !userId.equals(str(q, "authorId")) && str(a, "createTime").startsWith(month)) {
                return true;
            }
        }
        return false;
    }

    static int askCount(Store st, JsonObject user) {
        String userId = str(user, "userId");
        int count = ("1".equals(str(user, "isVip")) ? 30 : 0) + (helpedThisMonth(st, userId) ? 1 : 0);
        for (JsonObject q : BackendServer.filter(st.list("qa_question"), "authorId", userId)) {
            if ("pay".equals(str(q, "type")) && str(q, "createTime").startsWith(now().substring(0, 7))) {
                count--;
            }
        }
        return Math.max(count, 0);
    }

    /** Author fields, built from the user, and canDelete for the caller; then the row's own fields. */
    static Row withAuthor(final Store st, final BackendServer.Request r, final Row row) {
        return new Row() {
            public JsonObject of(JsonObject item) {
                JsonObject o = row == null ? item.deepCopy() : row.of(item);
                JsonObject u = st.find("users", "userId", str(item, "authorId"));
                o.addProperty("authorName", u == null ? "" : str(u, "userName"));
                o.addProperty("authorAvatar", u == null ? "" : str(u, "userAvatarUrl"));
                o.addProperty("authorIsVip", u != null && "1".equals(str(u, "isVip")));
                o.addProperty("authorIsTeacher", isTeacher(st, item));
                o.addProperty("canDelete", r.user != null && str(r.user, "userId").equals(str(item, "authorId")));
                o.remove("authorId");
                return o;
            }
        };
    }

    static JsonObject paged(List<JsonObject> all, BackendServer.Request r, String key, Row row) {
        JsonObject o = new JsonObject();
        o.addProperty("hasMore", BackendServer.hasMore(all, r));
        o.addProperty("totalCount", all.size());
        JsonArray a = new JsonArray();
        for (JsonElement e : BackendServer.page(all, r)) {
            a.add(row.of(e.getAsJsonObject()));
        }
        o.add(key, a);
        return o;
    }

    static JsonObject data(BackendServer.Request r) {
        r.requireUser();
        try {
            return new JsonParser().parse(r.get("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BackendServer.Reply("500", "请补全提问信息");
        }
    }

    /** A new question or answer of the caller from the app's ProblemAnswerUpLoad. */
    static JsonObject item(BackendServer s, BackendServer.Request r, JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.store.newId());
        o.addProperty("authorId", r.userId());
        o.addProperty("createTime", now());
        o.addProperty("followCount", 0);
        o.addProperty("content", str(d, "content"));
        JsonObject up = s.store.find("uploads", "videoId", str(d, "videoId"));
        o.addProperty("video", up == null ? "" : "media/" + str(up, "name"));
        JsonArray images = new JsonArray();
        if (d.has("images") && d.get("images").isJsonArray()) {
            for (JsonElement e : d.getAsJsonArray("images")) {
                String url = e.getAsString();
                images.add(url.startsWith(s.url()) ? url.substring(s.url().length()) : url);
            }
        }
        o.add("images", images);
        return o;
    }
}
