/* Part of the school-server stand-in (see SchoolServer): the user's record, profile photo and push device tokens. */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

public final class KorisnikServis {
    /** Where the school serves uploaded photos; the app fetches them from there. */
    static final String PHOTO_HOST = "https://www.campushost.example";

    private KorisnikServis() {
    }

    /** params: the user's UID, "true". {"korisnik": the user's record}; only for a signed-in user. */
    public static JsonObject getKorisnikByUID(Call call) {
        call.user();
        JsonObject user = Data.find("users", "UID", call.param(0));
        if (user == null) {
            throw new Fault(2, "No user " + call.param(0));
        }
        JsonObject record = user.deepCopy();
        record.remove("password");
        JsonObject answer = new JsonObject();
        answer.add("korisnik", record);
        return answer;
    }

    /**
     * Multipart: "filename" names the file part. The photo is kept under a path of its own and becomes the
     * user's photo ("Slika"); the answer describes it, its URL as "tmp_name".
     */
    public static JsonObject uploadUserPhoto(Call call) {
        JsonObject user = call.user();
        for (Multipart.Part part : Multipart.parse(call.contentType, call.body)) {
            if (part.filename != null && part.name.equals(call.field("filename"))) {
                if (part.data.length == 0) {
                    throw new Fault(3, "Empty photo");
                }
                String extension = part.filename.substring(part.filename.lastIndexOf('.') + 1);
                String path = "/school/uploads/photos/" + user.get("UID").getAsString() + "-" + Data.files.size() + "." + extension;
                Data.files.put(path, part.data);
                user.addProperty("Slika", PHOTO_HOST + path);
                JsonObject photo = new JsonObject();
                photo.addProperty("name", part.filename);
                photo.addProperty("type", part.type);
                photo.addProperty("tmp_name", PHOTO_HOST + path);
                photo.addProperty("error", 0);
                photo.addProperty("size", part.data.length);
                photo.addProperty("file_type", extension);
                return photo;
            }
        }
        throw new Fault(3, "No photo sent");
    }

    /** JSON body, params[0]: {"delete": 0|1, "token", "type"}: registers the signed-in user's device token, or drops it. */
    public static boolean setDeviceToken(Call call) {
        JsonObject user = call.user();
        JsonObject params = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonArray("params").get(0).getAsJsonObject();
        String token = params.get("token").getAsString();
        JsonObject known = Data.find("deviceTokens", "token", token);
        if (known != null) {
            Data.list("deviceTokens").remove(known);
        }
        if (params.get("delete").getAsInt() == 0) {
            JsonObject device = new JsonObject();
            device.addProperty("token", token);
            device.addProperty("os", params.get("type").getAsString());
            device.addProperty("username", user.get("username").getAsString());
            Data.list("deviceTokens").add(device);
        }
        return true;
    }
}
