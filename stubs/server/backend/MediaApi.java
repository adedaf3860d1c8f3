package backend;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Upload credentials in place of Aliyun VOD's: each getUploadAuth is one upload (list "uploads") with
 * its own address upload/<name> and a single-use auth that expires after 50 minutes (set expiresAt
 * lower to see the app refresh it); the bytes posted there are served back as media/<name>.
 */
public class MediaApi {
    private static final long AUTH_MILLIS = 50 * 60 * 1000L;

    static void register(final BackendServer s) {
        s.route("app/getUploadAuth", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                String id = s.store.newId();
                String ext = "jpg";
                if ("video".equals(r.get("type"))) {
                    String file = r.get("fileName");
                    ext = file.substring(file.lastIndexOf('.') + 1).toLowerCase();
                    ext = ext.matches("[a-z0-9]{1,5}") ? ext : "mp4";
                }
                JsonObject up = new JsonObject();
                up.addProperty("videoId", id);
                up.addProperty("userId", r.userId());
                up.addProperty("type", r.get("type"));
                up.addProperty("fileName", r.get("fileName"));
                up.addProperty("name", id + "." + ext);
                s.store.list("uploads").add(up);
                return auth(s, up);
            }
        });
        s.route("app/refreshUploadAuth", new BackendServer.Endpoint() {
            public Object handle(BackendServer.Request r) {
                JsonObject up = s.store.get("uploads", "videoId", r.get("video"));
                if (!up.get("userId").getAsString().equals(r.userId())) {
                    throw new BackendServer.Reply("500", "没有找到该内容");
                }
                return auth(s, up);
            }
        });
    }

    private static JsonObject auth(BackendServer s, JsonObject up) {
        up.addProperty("uploadAuth", UUID.randomUUID().toString());
        up.addProperty("expiresAt", System.currentTimeMillis() + AUTH_MILLIS);
        up.addProperty("used", false);
        JsonObject o = new JsonObject();
        o.add("videoId", up.get("videoId"));
        // The uploadAddress here is a plain URL to this server and the uploadAuth a random UUID,
        // whereas Aliyun VOD returns both as Base64-encoded JSON that its upload SDK decodes into
        // storage location and temporary credentials.
        o.addProperty("uploadAddress", s.url() + "upload/" + up.get("name").getAsString());
        o.add("uploadAuth", up.get("uploadAuth"));
        o.addProperty("imageUrlPrefix", s.url() + "media/");
        return o;
    }

    static boolean acceptUpload(BackendServer s, String name, String auth, byte[] bytes) {
        JsonObject up = s.store.find("uploads", "name", name);
        if (up == null || up.get("used").getAsBoolean() || !up.get("uploadAuth").getAsString().equals(auth)
                || up.get("expiresAt").getAsLong() < System.currentTimeMillis()) {
            return false;
        }
        up.addProperty("used", true);
        s.media.put(name, bytes);
        return true;
    }
}
