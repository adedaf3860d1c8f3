package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The agency endpoints. Agencies are in qz_org (status 1 pending and 3 rejected ones are not listed;
 * area by province/city/county), their teachers in qz_org_teacher {agencyId, userId or name/avatar},
 * their H5 pages in qz_org_page {id, content}; types and areas are those of the listed agencies.
 */
class AgencyApi {
    static void register(final BackendServer s) {
        final Store st = s.store;
        s.route("app/getAgencyTypeData", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonArray types = new JsonArray();
                for (JsonObject o : listed(st)) {
                    JsonPrimitive t = new JsonPrimitive(QaApi.str(o, "type"));
                    if (!types.contains(t)) {
                        types.add(t);
                    }
                }
                return types;
            }
        });
        s.route("app/agencyCitys", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonArray provinces = new JsonArray();
                for (JsonObject o : listed(st)) {
                    if (!QaApi.str(o, "province").isEmpty()) {
                        JsonObject p = area(provinces, QaApi.str(o, "province"), "cities");
                        JsonObject c = area(p.getAsJsonArray("cities"), QaApi.str(o, "city"), "counties");
                        area(c.getAsJsonArray("counties"), QaApi.str(o, "county"), null);
                    }
                }
                return provinces;
            }
        });
        s.route("app/agencyList", new BackendServer.Endpoint() {
            public Object handle(final BackendServer.Request r) {
                String type = r.get("type");
                String address = r.get("address");
                String key = r.get("key");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : listed(st)) {
                    String area = QaApi.str(o, "province") + "-" + QaApi.str(o, "city") + "-" + QaApi.str(o, "county");
                    if ((type.isEmpty() || "全部".equals(type) || type.equals(QaApi.str(o, "type")))
                            && (address.isEmpty() || address.equals(area))
                            && (QaApi.str(o, "name").contains(key) || QaApi.str(o, "summary").contains(key))) {
                        found.add(o);
                    }
                }
                return QaApi.paged(found, r, "data", new QaApi.Row() {
                    public JsonObject of(JsonObject o) {
                        return info(st, r, QaApi.str(o, "id"));
                    }
                });
            }
        });
        s.route("app/agencyInfo", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                st.get("qz_org", "id", r.get("agencyId"));
                JsonObject a = info(st, r, r.get("agencyId"));
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement e : a.getAsJsonArray("description")) {
                    items.add(e.getAsJsonObject());
                }
                Collections.sort(items, new Comparator<JsonObject>() {
                    public int compare(JsonObject x, JsonObject y) {
                        return x.get("sort").getAsInt() - y.get("sort").getAsInt();
                    }
                });
                a.add("description", Store.array(items));
                return a;
            }
        });
        s.route("app/getOrgDetail", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject o = new JsonObject();
                o.addProperty("content", QaApi.str(st.get("qz_org_page", "id", r.get("id")), "content").replace("src=\"img/", "src=\"" + s.url() + "img/"));
                return o;
            }
        });
        s.route("app/agencyTeachers", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonArray teachers = new JsonArray();
                for (JsonObject t : BackendServer.filter(st.list("qz_org_teacher"), "agencyId", r.get("agencyId"))) {
                    JsonObject u = st.find("users", "userId", QaApi.str(t, "userId"));
                    JsonObject o = new JsonObject();
                    o.addProperty("name", QaApi.str(u == null ? t : u, u == null ? "name" : "userName"));
                    o.addProperty("avatar", QaApi.str(u == null ? t : u, u == null ? "avatar" : "userAvatarUrl"));
                    teachers.add(o);
                }
                return teachers;
            }
        });
        s.route("app/agencyCircles", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonArray circles = new JsonArray();
                for (JsonObject c : circles(st, r.get("agencyId"))) {
                    JsonObject o = CircleApi.pick(c, "id", "name", "banner");
                    o.addProperty("memberCount", CircleApi.members(st, QaApi.str(c, "id")).size());
                    circles.add(o);
                }
                return circles;
            }
        });
    }

    static List<JsonObject> listed(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.list("qz_org")) {
            if (CircleApi.approved(o)) {
                out.add(o);
            }
        }
        return out;
    }

    static List<JsonObject> circles(Store st, String agencyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : BackendServer.filter(st.list("qz_circle"), "agencyId", agencyId)) {
            if (CircleApi.approved(c)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The agency as AgencyInfo: hasFollow for the caller, circles the names of its approved circles. */
    static JsonObject info(Store st, BackendServer.Request r, String id) {
        JsonObject a = CircleApi.agency(st, r, id).getAsJsonObject();
        StringBuilder names = new StringBuilder();
        for (JsonObject c : circles(st, id)) {
            names.append(names.length() == 0 ? "" : "、").append(QaApi.str(c, "name"));
        }
        a.addProperty("circles", names.toString());
        return a;
    }

    /** The entry of the named area in the list, added (with an empty sub-list) if missing. */
    static JsonObject area(JsonArray list, String name, String sub) {
        for (JsonElement e : list) {
            if (name.equals(QaApi.str(e.getAsJsonObject(), "areaName"))) {
                return e.getAsJsonObject();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("areaName", name);
        if (sub != null) {
            o.add(sub, new JsonArray());
        }
        list.add(o);
        return o;
    }
}
