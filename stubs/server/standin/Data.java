/* Part of the school-server stand-in (see SchoolServer): its data file, loaded once and kept in memory. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Data {
    /** data.json as loaded; what the app sends is written into it (in memory only). */
    public static JsonObject db;
    /** Session key -> the signed-in user. */
    static final Map<String, JsonObject> sessions = new HashMap<>();
    /** Files the app uploaded or may download, by path. */
    static final Map<String, byte[]> files = new HashMap<>();

    static void load(String path) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static synchronized byte[] file(String path) {
        return files.get(path);
    }

    public static JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first element of a list whose field has the given value (compared as text), or null. */
    public static JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && !item.get(field).isJsonNull() && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** A new session for the user; the key is what the app sends back in data[licence][]. */
    public static String openSession(JsonObject user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, user);
        return key;
    }
}
