/* Part of the school-server stand-in (see SchoolServer): the learning diary, the duties of the user's courses (list courseResults). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class DnevnikUcenjaServis {
    private DnevnikUcenjaServis() {
    }

    /** [{"kursevi":{"<course history>":{"NazivKursa","OsvojenoKreditaZaKurs" (its credits won, in per cent),"datumPocetka","datumZavrsetka","task","assignment","test"}}}]. */
    public static JsonArray getDataForStudents(Call call) {
        JsonObject courses = new JsonObject();
        for (JsonObject course : Results.coursesOf(call.user())) {
            JsonObject item = new JsonObject();
            item.add("NazivKursa", course.get("NazivKursa"));
            item.addProperty("OsvojenoKreditaZaKurs", Results.creditsPercent(course));
            item.add("datumPocetka", course.get("datumPocetka"));
            item.add("datumZavrsetka", course.get("datumZavrsetka"));
            for (String kind : new String[] {"task", "assignment", "test"}) {
                JsonArray duties = new JsonArray();
                for (JsonElement duty : course.getAsJsonArray("duties")) {
                    if (duty.getAsJsonObject().get("vrsta").getAsString().equals(kind)) {
                        duties.add(duty);
                    }
                }
                item.add(kind, duties);
            }
            courses.add(course.get("IDIstorijaKurs").getAsString(), item);
        }
        JsonObject program = new JsonObject();
        program.add("kursevi", courses);
        JsonArray answer = new JsonArray();
        answer.add(program);
        return answer;
    }
}
