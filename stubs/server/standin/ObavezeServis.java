/* Part of the school-server stand-in (see SchoolServer): the user's obligations (only what the calendar reads). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class ObavezeServis {
    private ObavezeServis() {
    }

    /**
     * The signed-in user's obligations by day: {"<day start, epoch seconds>":{"kursevi":{"<IDKurs>":{"NazivKursa",
     * "<vrsta>":[{"naziv"}…]}}}…}, with the user's course titles under the key "". A day starts at midnight
     * GMT+1, where the deadline (Rok) falls; an obligation without one is left out.
     */
    public static JsonObject getKorisnikObaveze(Call call) throws ParseException {
        String user = call.user().get("ID").getAsString();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
        JsonObject result = new JsonObject();
        JsonObject titles = new JsonObject();
        for (JsonElement element : Data.list("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("IDKorisnik").getAsString().equals(user)) {
                JsonObject title = new JsonObject();
                title.add("NazivKursa", course.get("NazivKursa"));
                titles.add(course.get("IDKurs").getAsString(), title);
            }
        }
        result.add("", kursevi(titles));
        for (JsonElement element : Data.list("obligations")) {
            JsonObject obligation = element.getAsJsonObject();
            if (!obligation.get("IDKorisnik").getAsString().equals(user) || !obligation.has("Rok")) {
                continue;
            }
            String date = String.valueOf(day.parse(obligation.get("Rok").getAsString().substring(0, 10)).getTime() / 1000);
            if (!result.has(date)) {
                result.add(date, kursevi(new JsonObject()));
            }
            JsonObject courses = result.getAsJsonObject(date).getAsJsonObject("kursevi");
            String courseId = obligation.get("IDKurs").getAsString();
            if (!courses.has(courseId)) {
                JsonObject course = new JsonObject();
                course.add("NazivKursa", titles.has(courseId) ? titles.getAsJsonObject(courseId).get("NazivKursa") : null);
                courses.add(courseId, course);
            }
            JsonObject course = courses.getAsJsonObject(courseId);
            String kind = obligation.get("vrsta").getAsString();
            if (!course.has(kind)) {
                course.add(kind, new JsonArray());
            }
            JsonObject duty = new JsonObject();
            duty.add("naziv", obligation.get("naziv"));
            course.getAsJsonArray(kind).add(duty);
        }
        return result;
    }

    private static JsonObject kursevi(JsonObject courses) {
        JsonObject day = new JsonObject();
        day.add("kursevi", courses);
        return day;
    }
}
