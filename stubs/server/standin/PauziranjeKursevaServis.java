/* Part of the school-server stand-in (see SchoolServer): pausing a course and activating it again. */
package standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;

public final class PauziranjeKursevaServis {
    private PauziranjeKursevaServis() {
    }

    /**
     * Pauses the user's running course (form field idiskrs, its history id): codeResponsa 11; 20 when the
     * course has not been started (nothing of it done), 30 on its last day. A paused course has the days up to its last day left.
     */
    public static JsonObject PauzirajKurs(Call call) {
        JsonObject course = JsonPregledKursa.course(call, call.field("idiskrs"));
        long lastDay = course.get("DatumZavrsetka").getAsLong() - 86400;
        int code = course.get("ProcenatPredjenogGradiva").getAsInt() == 0 ? 20
                : System.currentTimeMillis() / 1000 >= lastDay ? 30 : 11;
        if (code == 11) {
            course.addProperty("Aktivan", 2);
            course.addProperty("DatumPauze", LocalDate.now().toString());
            course.addProperty("PreostaloDanaPauze", daysLeft(course));
            course.remove("DatumAktivacije");
        }
        return answer(code);
    }

    /** The whole days a running course may still be paused: up to its last day. */
    static long daysLeft(JsonObject course) {
        return (course.get("DatumZavrsetka").getAsLong() - 86400 - System.currentTimeMillis() / 1000) / 86400;
    }

    /**
     * Activates the user's paused course (data[params][0][ik]) from the chosen day (data[params][0][datum],
     * yyyy-MM-dd): at once when that day has come, else it stays paused until then. codeResponsa 11.
     */
    public static JsonObject aktivirajKurs(Call call) {
        JsonObject course = JsonPregledKursa.course(call, call.field("data[params][0][ik]"));
        course.addProperty("DatumAktivacije", LocalDate.parse(call.field("data[params][0][datum]")).toString());
        JsonPregledKursa.paused(course);
        return answer(11);
    }

    static JsonObject answer(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("codeResponsa", code);
        answer.addProperty("Poruka", code == 11 ? "OK" : "Refused");
        return answer;
    }
}
