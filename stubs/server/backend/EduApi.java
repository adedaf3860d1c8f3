package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static backend.QaApi.str;

/**
 * The education tabs. Lists: banners, familyNav, featureTypes, materialTypes, disciplines {stage, names},
 * columns {categoryId, stage ("" = every grade), items: "courseId" or "courseId/videoId"}, course (outLine
 * episodes with isFree), material, article, studyHistory {userId, courseId, videoId, type, time, completed}.
 * A course or material is bought when purchases holds it or its price is "0"; bought or VIP opens it.
 */
public class EduApi {
    static final String FAMILY = "家庭教育";
    static final QaApi.Row SAME = new QaApi.Row() {
        public JsonObject of(JsonObject item) {
            return item;
        }
    };

    static void register(final BackendServer s) {
        final Store st = s.store;
        s.route("app/getBannerInfoNew", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return Store.array(byStage(st.list("banners"), r.get("stage")));
            }
        });
        s.route("app/getFamilyCourseTypeData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return Store.array(st.list("familyNav"));
            }
        });
        s.route("app/getCourseTypeData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return names(st.list("featureTypes"));
            }
        });
        s.route("app/getMaterialTypeData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return names(st.list("materialTypes"));
            }
        });
        s.route("app/getCourseSubjectData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject d = st.find("disciplines", "stage", r.get("stage"));
                return d == null ? new JsonArray() : d.get("names");
            }
        });
        s.route("app/getReginList", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                return QaApi.paged(byStage(st.list("columns"), r.get("stage")), r, "data", new QaApi.Row() {
                    public JsonObject of(JsonObject c) {
                        JsonArray list = new JsonArray();
                        for (JsonElement e : c.getAsJsonArray("items")) {
                            String[] ref = e.getAsString().split("/");
                            JsonObject course = st.get("course", "id", ref[0]);
                            list.add(info(course, ref.length == 1 ? null : episode(course, ref[1])));
                        }
                        JsonObject o = CircleApi.pick(c, "categoryId", "categoryName", "categoryViewMode");
                        o.add("courseList", list);
                        return o;
                    }
                });
            }
        });
        s.route("app/getReginDetail", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                boolean single = "single".equals(r.get("type"));
                List<String> seen = new ArrayList<>();
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : st.get("columns", "categoryId", r.get("id")).getAsJsonArray("items")) {
                    String[] ref = e.getAsString().split("/");
                    JsonObject course = st.get("course", "id", ref[0]);
                    for (JsonElement v : course.getAsJsonArray("outLine")) {
                        String key = single ? str(v.getAsJsonObject(), "videoId") : ref[0];
                        if ((!single || ref.length == 1 || ref[1].equals(key)) && !seen.contains(key)) {
                            seen.add(key);
                            out.add(info(course, single ? v.getAsJsonObject() : null));
                        }
                    }
                }
                return QaApi.paged(out, r, "data", SAME);
            }
        });
        s.route("app/getCourseListData", new BackendServer.Endpoint() {
            public Object handle(final BackendServer.Request r) {
                String grade = r.get("gradeType");
                String type = r.get("couresType");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : st.list("course")) {
                    String stage = str(c, "stage");
                    boolean ofType = "全部".equals(type) ? !FAMILY.equals(stage) : "1".equals(type) ? FAMILY.equals(stage) : type.equals(str(c, "category"));
                    if (ofType && ("全部".equals(grade) || grade.equals(stage))
                            && (str(c, "courseName") + str(c, "category") + str(c, "courseDescription")).contains(r.get("key"))) {
                        out.add(c);
                    }
                }
                return dataEntity(out, r, new QaApi.Row() {
                    public JsonObject of(JsonObject c) {
                        JsonObject o = content(st, r, "course", c, "courseName", "category");
                        o.addProperty("followNum", c.get("followCount").getAsInt());
                        o.addProperty("courseCount", c.getAsJsonArray("outLine").size());
                        return o;
                    }
                });
            }
        });
        s.route("app/getCourseDetail", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject c = st.get("course", "id", r.get("id"));
                JsonObject o = CircleApi.pick(c, "courseName", "courseDescription", "courseDescriptionImg", "coverImage", "price");
                o.addProperty("isBuy", bought(st, r, "course", c) ? 1 : 0);
                o.addProperty("isVipUser", vip(r) ? 1 : 0);
                o.addProperty("isCollect", CommonApi.marked(st, "follows", r, "course", str(c, "id")) ? 1 : 0);
                JsonArray outLine = c.getAsJsonArray("outLine").deepCopy();
                for (JsonElement v : outLine) {
                    if (!open(st, r, "course", c, v.getAsJsonObject())) {
                        v.getAsJsonObject().addProperty("videoUrl", "");
                    }
                }
                o.add("outLine", outLine);
                return o;
            }
        });
        s.route("app/getCourseMaterialData", new BackendServer.Endpoint() {
            public Object handle(final BackendServer.Request r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement id : st.get("course", "id", r.get("id")).getAsJsonArray("materials")) {
                    out.add(st.get("material", "id", id.getAsString()));
                }
                return dataEntity(out, r, new QaApi.Row() {
                    public JsonObject of(JsonObject m) {
                        JsonObject o = content(st, r, "material", m, "materialName", "type");
                        o.addProperty("price", str(m, "price"));
                        return o;
                    }
                });
            }
        });
        s.route("app/getMaterialListData", new BackendServer.Endpoint() {
            public Object handle(final BackendServer.Request r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject m : st.list("material")) {
                    if (any(r, "gradeType", m, "gradeType") && any(r, "couresType", m, "courseName") && any(r, "contentType", m, "type")
                            && (str(m, "materialName") + str(m, "materialContent")).contains(r.get("key"))) {
                        out.add(m);
                    }
                }
                return dataEntity(out, r, new QaApi.Row() {
                    public JsonObject of(JsonObject m) {
                        return content(st, r, "material", m, "materialName", "type");
                    }
                });
            }
        });
        s.route("app/getMaterialDetail", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject m = st.get("material", "id", r.get("id"));
                boolean open = open(st, r, "material", m, null);
                JsonObject o = CircleApi.pick(m, "materialName", "materialContent", "type", "coverImage", "previewImages");
                o.addProperty("downloadUrl", open ? str(m, "downloadUrl") : "");
                o.addProperty("downloadCode", open ? str(m, "downloadCode") : "");
                o.addProperty("isBuy", bought(st, r, "material", m) ? 1 : 0);
                o.addProperty("isCollect", CommonApi.marked(st, "follows", r, "material", str(m, "id")) ? 1 : 0);
                return o;
            }
        });
        s.route("app/getArticleListData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject a : st.list("article")) {
                    if ((str(a, "title") + str(a, "content")).contains(r.get("key"))) {
                        out.add(a);
                    }
                }
                return dataEntity(out, r, new QaApi.Row() {
                    public JsonObject of(JsonObject a) {
                        return CircleApi.pick(a, "id", "title", "coverImage", "viewCount", "followCount");
                    }
                });
            }
        });
        s.route("app/getArticleDetail", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject a = st.get("article", "id", r.get("id"));
                a.addProperty("viewCount", a.get("viewCount").getAsInt() + 1);
                JsonObject o = CircleApi.pick(a, "content", "createTime");
                o.add("collectCount", a.get("followCount"));
                o.addProperty("isCollect", CommonApi.marked(st, "follows", r, "article", str(a, "id")) ? 1 : 0);
                return o;
            }
        });
        s.route("app/videoPlayStarted", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                watched(st, r);
                return null;
            }
        });
        s.route("app/videoPlayCompleted", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                watched(st, r).addProperty("completed", 1);
                return null;
            }
        });
        s.route("app/getStudyHistory", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject h : BackendServer.filter(st.list("studyHistory"), "userId", r.userId())) {
                    if (r.get("type").equals(str(h, "type"))) {
                        JsonObject c = st.get("course", "id", str(h, "courseId"));
                        out.add(info(c, episode(c, str(h, "videoId"))));
                    }
                }
                return QaApi.paged(out, r, "data", SAME);
            }
        });
        s.route("app/deleteStudyHistory", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                Iterator<JsonObject> it = st.list("studyHistory").iterator();
                while (it.hasNext()) {
                    JsonObject h = it.next();
                    if (r.userId().equals(str(h, "userId")) && r.get("id").equals(str(h, "videoId")) && r.get("type").equals(str(h, "type"))) {
                        it.remove();
                    }
                }
                return null;
            }
        });
    }

    /** Items of the stage; an item without a stage belongs to every grade (not to family education). */
    static List<JsonObject> byStage(List<JsonObject> all, String stage) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (str(o, "stage").equals(stage) || str(o, "stage").isEmpty() && !FAMILY.equals(stage)) {
                out.add(o);
            }
        }
        return out;
    }

    static JsonArray names(List<JsonObject> all) {
        JsonArray a = new JsonArray();
        for (JsonObject o : all) {
            a.add(o.get("name"));
        }
        return a;
    }

    static boolean any(BackendServer.Request r, String field, JsonObject item, String itemField) {
        String v = r.get(field);
        return v.isEmpty() || "全部".equals(v) || v.equals(str(item, itemField));
    }

    static JsonObject dataEntity(List<JsonObject> all, BackendServer.Request r, QaApi.Row row) {
        JsonObject o = QaApi.paged(all, r, "dataList", row);
        o.addProperty("hasMore", BackendServer.hasMore(all, r) ? 1 : 0);
        return o;
    }

    static JsonObject content(Store st, BackendServer.Request r, String type, JsonObject item, String name, String typeName) {
        JsonObject o = new JsonObject();
        o.add("contentId", item.get("id"));
        o.add("contentImg", item.get("coverImage"));
        o.add("contentName", item.get(name));
        o.add("contentTypeName", item.get(typeName));
        o.add("learnNum", item.get("learnNum"));
        o.addProperty("price", Long.parseLong(str(item, "price")));
        o.addProperty("isBuy", bought(st, r, type, item) ? 1 : 0);
        o.addProperty("isVipUser", vip(r) ? 1 : 0);
        return o;
    }

    /** A course or one episode as EduColumnInfo.CourseInfo (courseType 2 = a single episode). */
    static JsonObject info(JsonObject c, JsonObject v) {
        JsonObject o = new JsonObject();
        o.add("cover", c.get("coverImage"));
        o.add("name", v == null ? c.get("courseName") : v.get("videoName"));
        o.add("desc", v == null ? c.get("courseDescription") : c.get("courseName"));
        o.add("learnCountOfUser", c.get("learnNum"));
        o.add("seriesCourseId", c.get("id"));
        o.addProperty("singleCourseId", v == null ? "" : str(v, "videoId"));
        o.addProperty("courseType", v == null ? 1 : 2);
        return o;
    }

    static JsonObject episode(JsonObject c, String videoId) {
        for (JsonElement e : c.getAsJsonArray("outLine")) {
            if (videoId.equals(str(e.getAsJsonObject(), "videoId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Reply("500", "没有找到该视频");
    }

    static boolean vip(BackendServer.Request r) {
        return r.user != null && "1".equals(str(r.user, "isVip"));
    }

    static boolean bought(Store st, BackendServer.Request r, String type, JsonObject item) {
        return "0".equals(str(item, "price")) || r.user != null && CommonApi.mark(st, "purchases", r.userId(), type, str(item, "id")) != null;
    }

    static boolean open(Store st, BackendServer.Request r, String type, JsonObject item, JsonObject episode) {
        return episode != null && "1".equals(str(episode, "isFree")) || vip(r) || bought(st, r, type, item);
    }

    /** The caller watches an episode: its record moves to the top of the study history (a first one counts a learner). */
    static JsonObject watched(Store st, BackendServer.Request r) {
        JsonObject c = st.get("course", "id", r.get("courseId"));
        JsonObject v = episode(c, r.get("videoId"));
        String videoId = str(v, "videoId");
        if (!open(st, r, "course", c, v)) {
            throw new BackendServer.Reply("500", "请先购买课程或开通VIP");
        }
        List<JsonObject> history = st.list("studyHistory");
        List<JsonObject> mine = BackendServer.filter(BackendServer.filter(history, "userId", r.userId()), "courseId", str(c, "id"));
        JsonObject h = null;
        for (JsonObject o : mine) {
            if (videoId.equals(str(o, "videoId"))) {
                h = o;
            }
        }
        if (h == null) {
            if (mine.isEmpty()) {
                c.addProperty("learnNum", c.get("learnNum").getAsInt() + 1);
            }
            h = new JsonObject();
            h.addProperty("userId", r.userId());
            h.addProperty("courseId", str(c, "id"));
            h.addProperty("videoId", Integer.parseInt(videoId));
            h.addProperty("type", FAMILY.equals(str(c, "stage")) ? FAMILY : "同步课堂");
            h.addProperty("completed", 0);
        }
        history.remove(h);
        history.add(0, h);
        h.addProperty("time", QaApi.now());
        return h;
    }
}
