/* Part of the school-server stand-in (see SchoolServer): the competencies of the user's courses and modules (list courseResults). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class KompetencijeServis {
    private KompetencijeServis() {
    }

    /** The user's courses: [{"ID":course history,"IDKurs","KursNaziv","KursJeZavrsen"}…]; finished when every module is. */
    public static JsonArray getKurseviKompetencije(Call call) {
        JsonArray answer = new JsonArray();
        for (JsonObject course : Results.coursesOf(call.user())) {
            JsonObject item = new JsonObject();
            item.add("ID", course.get("IDIstorijaKurs"));
            item.add("IDKurs", course.get("IDKurs"));
            item.add("KursNaziv", course.get("NazivKursa"));
            item.addProperty("KursJeZavrsen", Results.finished(course) ? 1 : 0);
            answer.add(item);
        }
        return answer;
    }

    /** The modules of the user's course history data[params][0][IDIstorijaKurs], each with its competencies. */
    public static JsonArray getModuliKompetencije(Call call) {
        JsonObject course = Results.course(call, call.field("data[params][0][IDIstorijaKurs]"));
        JsonArray answer = new JsonArray();
        for (JsonElement element : course.getAsJsonArray("moduli")) {
            JsonObject module = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("ModulNaziv", module.get("Modul"));
            item.add("RedniBroj", module.get("RedniBroj"));
            item.addProperty("Kompletiran", Results.completed(module) ? 1 : 0);
            item.add("Kompetencije", module.get("Kompetencije"));
            item.add("IDIstorijaKurs", course.get("IDIstorijaKurs"));
            answer.add(item);
        }
        return answer;
    }
}
