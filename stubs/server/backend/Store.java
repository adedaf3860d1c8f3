package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's state: named lists of JSON objects, loaded from every *.json file of the
 * seed folder (each a JSON object of arrays) and changed in memory by the endpoints.
 */
public class Store {
    private final Map<String, List<JsonObject>> lists = new HashMap<>();
    private int lastId = 10000;

    Store(File seedDir) throws IOException {
        File[] files = seedDir.listFiles();
        if (files == null) {
            throw new IOException("no seed folder " + seedDir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            if (!f.getName().endsWith(".json")) {
                continue;
            }
            JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    list(e.getKey()).add(item.getAsJsonObject());
                }
            }
        }
    }

    public synchronized List<JsonObject> list(String name) {
        List<JsonObject> list = lists.get(name);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(name, list);
        }
        return list;
    }

    public JsonObject find(String list, String field, String value) {
        for (JsonObject o : list(list)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The object whose field has the value, or a "500" answer naming what is missing. */
    public JsonObject get(String list, String field, String value) {
        JsonObject o = find(list, field, value);
        if (o == null) {
            throw new BackendServer.Reply("500", "没有找到该内容");
        }
        return o;
    }

    public JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    public static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
