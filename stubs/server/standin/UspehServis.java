/* Part of the school-server stand-in (see SchoolServer): the user's success by course and by module (list courseResults). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class UspehServis {
    private UspehServis() {
    }

    /** Per course history: credits won and material passed, as percentages. */
    public static JsonArray getUspehKurseva(Call call) {
        JsonArray answer = new JsonArray();
        for (JsonObject course : Results.coursesOf(call.user())) {
            JsonObject item = new JsonObject();
            item.add("idistorija", course.get("IDIstorijaKurs"));
            item.add("nazivKursa", course.get("NazivKursa"));
            item.addProperty("osvojenoKredita", Results.creditsPercent(course));
            item.addProperty("procenatPredjenogGradiva", Results.curriculumPercent(course));
            answer.add(item);
        }
        return answer;
    }

    /** Per module of the course history data[params][0][IDIstorijaKurs]: points, credits, material, marks and activity. */
    public static JsonArray getUspehModula(Call call) {
        JsonObject course = Results.course(call, call.field("data[params][0][IDIstorijaKurs]"));
        JsonArray answer = new JsonArray();
        for (JsonElement element : course.getAsJsonArray("moduli")) {
            JsonObject module = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String field : new String[] {"Modul", "osvojeno_poena", "vredi_kredita", "procenatPredjenogGradiva", "testovi",
                    "assignmenti", "ocena_taskovi", "aktivnost"}) {
                item.add(field, module.get(field));
            }
            item.addProperty("osvojenoKredita", Math.round(100 * module.get("osvojenoKredita").getAsDouble() / module.get("vredi_kredita").getAsDouble()));
            answer.add(item);
        }
        return answer;
    }
}
