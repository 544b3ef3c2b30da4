/* Part of the school-server stand-in (see SchoolServer): a course's repository of files, and their download. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class JsonRepozitorijum {
    private JsonRepozitorijum() {
    }

    /**
     * The files of the user's course (data[params][] 0: its history id) by category, {"naziv","opis","repozitorijumi"}:
     * a module's (data[params][] 1) own files; module 0 the course's own, those in no module.
     */
    public static JsonArray getRepo(Call call) {
        JsonObject course = JsonPregledKursa.course(call, call.param(0));
        JsonArray categories = new JsonArray();
        for (JsonElement element : Data.list("repositoryFiles")) {
            JsonObject file = element.getAsJsonObject();
            if (file.get("id_kurs").equals(course.get("IDKurs")) && file.get("id_modul").getAsString().equals(call.param(1))) {
                JsonObject category = null;
                for (JsonElement existing : categories) {
                    if (existing.getAsJsonObject().get("naziv").equals(file.get("kategorija"))) {
                        category = existing.getAsJsonObject();
                    }
                }
                if (category == null) {
                    category = new JsonObject();
                    category.add("naziv", file.get("kategorija"));
                    category.addProperty("opis", "");
                    category.add("repozitorijumi", new JsonArray());
                    categories.add(category);
                }
                category.getAsJsonArray("repozitorijumi").add(file);
            }
        }
        return categories;
    }

    /**
     * Where a repository file (data[params][]) of the user's courses is downloaded from: {"filePath","fileName","hasHttp"};
     * its bytes are then served at /dl/repo/<fileName>.
     */
    public static JsonObject download(Call call) {
        JsonObject file = Data.find("repositoryFiles", "id", call.param(0));
        if (file == null || !JsonPregledKursa.takes(call.user().get("ID").getAsString(), file.get("id_kurs").getAsString())) {
            throw new Fault(404, "No such file");
        }
        String name = file.get("naziv").getAsString().replace(' ', '-') + "." + file.get("ekstenzija").getAsString();
        Data.files.put("/dl/repo/" + name, file.get("sadrzaj").getAsString().getBytes(StandardCharsets.UTF_8));
        JsonObject info = new JsonObject();
        info.addProperty("filePath", "files/repo/" + name);
        info.addProperty("fileName", name);
        info.addProperty("hasHttp", false);
        return info;
    }
}
