/* Part of the school-server stand-in (see SchoolServer): the user's courses, their modules and units. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

public final class JsonPregledKursa {
    private JsonPregledKursa() {
    }

    /** The signed-in user's running and paused courses (Aktivan 1 and 2), each as the course list reads it, a running one with the pause days it has left. */
    public static JsonArray getActiveCourses(Call call) {
        return courses(call, true);
    }

    /** The signed-in user's courses that ended (Aktivan 0). */
    public static JsonArray getInactiveCourses(Call call) {
        return courses(call, false);
    }

    static JsonArray courses(Call call, boolean active) {
        String user = call.user().get("ID").getAsString();
        JsonArray answer = new JsonArray();
        for (JsonElement element : Data.list("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("IDKorisnik").getAsString().equals(user) && (course.get("Aktivan").getAsInt() > 0) == active) {
                JsonObject item = course.deepCopy();
                item.addProperty("Naziv", course.get("NazivKursa").getAsString());
                boolean paused = paused(course);
                item.addProperty("Pauziran", paused ? 1 : 0);
                if (active && !paused && course.has("DatumZavrsetka")) {
                    item.addProperty("PreostaloDanaPauze", PauziranjeKursevaServis.daysLeft(course));
                }
                answer.add(item);
            }
        }
        return answer;
    }

    /** Paused (Aktivan 2) until the activation date the user chose, if one is set and has come. */
    static boolean paused(JsonObject course) {
        if (course.get("Aktivan").getAsInt() == 2 && course.has("DatumAktivacije")
                && !LocalDate.parse(course.get("DatumAktivacije").getAsString()).isAfter(LocalDate.now())) {
            course.addProperty("Aktivan", 1);
        }
        return course.get("Aktivan").getAsInt() == 2;
    }

    /** The signed-in user's course of this history id (data[params][0][ik], [id], idiskrs …), or a refusal. */
    static JsonObject course(Call call, String historyId) {
        JsonObject course = Data.find("courses", "ID", String.valueOf(historyId));
        if (course == null || !course.get("IDKorisnik").getAsString().equals(call.user().get("ID").getAsString())) {
            throw new Fault(404, "No such course");
        }
        return course;
    }
    /** The modules of a course (data[params][]) the user takes, with their units (each with the user's opens), tests, assignments, tasks. */
    public static JsonArray getCoursInfo(Call call) {
        String user = call.user().get("ID").getAsString();
        if (Data.find("courses", "IDKurs", call.param(0)) == null) {
            throw new Fault(404, "No such course");
        }
        JsonArray modules = new JsonArray();
        for (JsonElement element : Data.list("courseModules")) {
            JsonObject module = element.getAsJsonObject();
            if (module.get("IDKurs").getAsString().equals(call.param(0))) {
                JsonObject item = module.deepCopy();
                for (JsonElement unit : item.getAsJsonArray("jediniceModula")) {
                    unit.getAsJsonObject().addProperty("jedinicaBrojOtvaranja",
                            progress(user, unit.getAsJsonObject().get("jedinicaID").getAsString()).get("BrojOtvaranja").getAsInt());
                }
                modules.add(item);
            }
        }
        return modules;
    }

    /**
     * A unit (data[params][]) as the unit view reads it: its page, elements and reading time, the time this user
     * spent on it (all of it once reviewed) and how often the user opened it, this opening counted.
     */
    public static JsonObject getJedinicaInfo(Call call) {
        JsonObject unit = Data.find("courseUnits", "jedinicaID", call.param(0));
        if (unit == null) {
            throw new Fault(404, "No such unit");
        }
        JsonObject progress = progress(call.user().get("ID").getAsString(), call.param(0));
        progress.addProperty("BrojOtvaranja", progress.get("BrojOtvaranja").getAsInt() + 1);
        JsonObject answer = unit.deepCopy();
        VideoKurseviServis.films(answer, call.user());
        answer.addProperty("BrojOtvaranja", progress.get("BrojOtvaranja").getAsInt());
        answer.addProperty("ProvedenoVreme", progress.get("Pregledana").getAsBoolean() ? unit.get("vremeCitanja").getAsInt() : 0);
        return answer;
    }

    /** Marks the unit (data[params][]) reviewed by the user: its whole reading time counts as spent. */
    public static boolean setPregledanaJedinica(Call call) {
        if (Data.find("courseUnits", "jedinicaID", call.param(0)) == null) {
            throw new Fault(404, "No such unit");
        }
        progress(call.user().get("ID").getAsString(), call.param(0)).addProperty("Pregledana", true);
        return true;
    }

    /** The user's record of a unit (unitProgress), made on first use. */
    static JsonObject progress(String user, String unit) {
        for (JsonElement element : Data.list("unitProgress")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("IDKorisnik").getAsString().equals(user) && item.get("jedinicaID").getAsString().equals(unit)) {
                return item;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("IDKorisnik", user);
        item.addProperty("jedinicaID", unit);
        item.addProperty("BrojOtvaranja", 0);
        item.addProperty("Pregledana", false);
        Data.list("unitProgress").add(item);
        return item;
    }

    /** Whether the user has the course (by IDKurs) among his courses. */
    static boolean takes(String user, String course) {
        for (JsonElement element : Data.list("courses")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("IDKorisnik").getAsString().equals(user) && item.get("IDKurs").getAsString().equals(course)) {
                return true;
            }
        }
        return false;
    }
}
