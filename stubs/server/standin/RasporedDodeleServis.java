/* Part of the school-server stand-in (see SchoolServer): the schedule of the courses assigned to a student. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public final class RasporedDodeleServis {
    /** The kinds (vrsta) of scheduleCourses, as the schedule's tabs number them. */
    static final int REQUIRED = 1, ELECTIVE = 2, ENGLISH = 3, BONUS = 4;

    private RasporedDodeleServis() {
    }

    /** The signed-in user's courses of one kind (data[params][0][vrsta]), each with its days left (DaniDoZavrsetka). */
    public static JsonArray getRaspored(Call call) {
        String kind = call.field("data[params][0][vrsta]");
        JsonArray courses = new JsonArray();
        for (JsonElement element : OnlineServiceServis.userItems("scheduleCourses", call.user())) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("vrsta").getAsString().equals(kind)) {
                JsonObject answer = course.deepCopy();
                answer.addProperty("DaniDoZavrsetka", ChronoUnit.DAYS.between(LocalDate.now(),
                        LocalDate.parse(course.get("DatumZavrsetka").getAsString())));
                courses.add(answer);
            }
        }
        return courses;
    }

    /** How many of the user's courses of each kind there are, and how many are completed (zavrsen 1). */
    public static JsonObject getStats(Call call) {
        int[] total = new int[5];
        int[] completed = new int[5];
        for (JsonElement element : OnlineServiceServis.userItems("scheduleCourses", call.user())) {
            JsonObject course = element.getAsJsonObject();
            int kind = course.get("vrsta").getAsInt();
            total[kind]++;
            if (course.has("zavrsen") && !course.get("zavrsen").isJsonNull() && course.get("zavrsen").getAsInt() == 1) {
                completed[kind]++;
            }
        }
        JsonObject required = new JsonObject();
        required.addProperty("broj_obavezni", total[REQUIRED]);
        required.addProperty("broj_izborni", total[ELECTIVE]);
        required.addProperty("zavrseni_obavezni", completed[REQUIRED]);
        required.addProperty("zavrseni_izborni", completed[ELECTIVE]);
        JsonObject english = new JsonObject();
        english.addProperty("broj_engleski", total[ENGLISH]);
        english.addProperty("zavrseni_engleski", completed[ENGLISH]);
        JsonObject bonus = new JsonObject();
        bonus.addProperty("broj_bonus", total[BONUS]);
        bonus.addProperty("zavrseni_bonus", completed[BONUS]);
        JsonObject stats = new JsonObject();
        stats.add("obavezni", required);
        stats.add("engleski", english);
        stats.add("bonus", bonus);
        return stats;
    }
}
