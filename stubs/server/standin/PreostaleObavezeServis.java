/* Part of the school-server stand-in (see SchoolServer): the obligations left, by course (lists obligations, courses). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PreostaleObavezeServis {
    private PreostaleObavezeServis() {
    }

    /** The user's obligations grouped by course: {"kurs":{"naziv"},"testovi_po_modulu","rezultati_assignmenta_po_modulu","rezultati_taskova_po_modulu"}. */
    public static JsonArray getPreostaleObaveze(Call call) {
        JsonObject user = call.user();
        Map<String, JsonObject> courses = new LinkedHashMap<>();
        for (JsonElement element : Data.list("obligations")) {
            JsonObject obligation = element.getAsJsonObject();
            if (!obligation.get("IDKorisnik").equals(user.get("ID"))) {
                continue;
            }
            JsonObject course = courses.computeIfAbsent(obligation.get("IDKurs").getAsString(), id -> {
                JsonObject name = new JsonObject();
                name.add("naziv", Data.find("courses", "IDKurs", id).get("NazivKursa"));
                JsonObject item = new JsonObject();
                item.add("kurs", name);
                item.add("testovi_po_modulu", new JsonArray());
                item.add("rezultati_assignmenta_po_modulu", new JsonArray());
                item.add("rezultati_taskova_po_modulu", new JsonArray());
                return item;
            });
            String kind = obligation.get("vrsta").getAsString();
            JsonObject item = new JsonObject();
            // the app reads an assignment's name as "Naziv", the others' as "naziv"
            item.add(kind.equals("assignment") ? "Naziv" : "naziv", obligation.get("naziv"));
            if (kind.equals("test")) {
                item.add("radio_test", obligation.get("radio_test"));
            }
            course.getAsJsonArray(kind.equals("test") ? "testovi_po_modulu"
                    : kind.equals("assignment") ? "rezultati_assignmenta_po_modulu" : "rezultati_taskova_po_modulu").add(item);
        }
        JsonArray answer = new JsonArray();
        courses.values().forEach(answer::add);
        return answer;
    }
}
