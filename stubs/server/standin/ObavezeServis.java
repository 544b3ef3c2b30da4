/* Part of the school-server stand-in (see SchoolServer): the signed-in user's obligations (tests, assignments, tasks) by due date. */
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
     * {"": {"kursevi": {IDKurs: {"NazivKursa"}}}, the due day's start in epoch seconds: {"kursevi": {IDKurs: {"NazivKursa",
     * "test"|"assignment"|"task": [{"naziv", "Rok", "IDIstorijaTest"|"IDIstorijaAssigment"|"IDIstorijaTask"}]}}}};
     * an empty list when the user has none, as the school's server answers.
     */
    public static JsonElement getKorisnikObaveze(Call call) {
        int user = call.user().get("ID").getAsInt();
        JsonObject answer = new JsonObject();
        JsonObject titles = new JsonObject();
        for (JsonElement element : Data.list("obligations")) {
            JsonObject obligation = element.getAsJsonObject();
            if (obligation.get("IDKorisnik").getAsInt() != user) {
                continue;
            }
            String course = obligation.get("IDKurs").getAsString();
            String name = courseName(user, course);
            JsonObject undated = new JsonObject();
            undated.addProperty("NazivKursa", name);
            titles.add(course, undated);
            String date = seconds(obligation.get("Rok").getAsString());
            if (!answer.has(date)) {
                JsonObject day = new JsonObject();
                day.add("kursevi", new JsonObject());
                answer.add(date, day);
            }
            JsonObject courses = answer.getAsJsonObject(date).getAsJsonObject("kursevi");
            if (!courses.has(course)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("NazivKursa", name);
                courses.add(course, entry);
            }
            String kind = obligation.get("vrsta").getAsString();
            if (!courses.getAsJsonObject(course).has(kind)) {
                courses.getAsJsonObject(course).add(kind, new JsonArray());
            }
            JsonObject duty = new JsonObject();
            duty.addProperty("naziv", obligation.get("naziv").getAsString());
            duty.addProperty("Rok", obligation.get("Rok").getAsString());
            duty.add(kind.equals("test") ? "IDIstorijaTest" : kind.equals("task") ? "IDIstorijaTask" : "IDIstorijaAssigment", obligation.get("ID"));
            courses.getAsJsonObject(course).getAsJsonArray(kind).add(duty);
        }
        if (answer.size() == 0) {
            return new JsonArray();
        }
        JsonObject all = new JsonObject();
        all.add("kursevi", titles);
        answer.add("", all);
        return answer;
    }

    /** The signed-in user's obligation of that kind with that ID; another's, or none, is refused. */
    static JsonObject find(Call call, String kind, String id) {
        JsonObject user = call.user();
        for (JsonElement element : Data.list("obligations")) {
            JsonObject obligation = element.getAsJsonObject();
            if (obligation.get("vrsta").getAsString().equals(kind) && obligation.get("ID").getAsString().equals(id)
                    && obligation.get("IDKorisnik").getAsInt() == user.get("ID").getAsInt()) {
                return obligation;
            }
        }
        throw new Fault(2, "No " + kind + " " + id);
    }

    /** Keeps the file part of an upload as the obligation's file ("fajl", "velicinaFajla"); an empty file is refused. */
    static JsonObject upload(Call call, String kind) {
        JsonObject obligation = find(call, kind, call.field("params"));
        for (Multipart.Part part : Multipart.parse(call.contentType, call.body)) {
            if (part.filename != null && part.name.equals(call.field("filename"))) {
                if (part.data.length == 0) {
                    throw new Fault(3, "Empty file");
                }
                Data.files.put("/uploads/" + kind + "/" + obligation.get("ID").getAsString() + "/" + part.filename, part.data);
                obligation.addProperty("fajl", part.filename);
                obligation.addProperty("velicinaFajla", part.data.length);
                JsonObject answer = new JsonObject();
                answer.addProperty("uploaded", 1);
                answer.addProperty("fileExists", false);
                return answer;
            }
        }
        throw new Fault(3, "No file sent");
    }

    /** Drops the obligation's file: {"deleted": 1}, or {"deleted": 0, "errorMessage"} when it has none. */
    static JsonObject deleteFile(JsonObject obligation, String kind) {
        JsonObject answer = new JsonObject();
        String file = obligation.get("fajl").getAsString();
        answer.addProperty("deleted", file.isEmpty() ? 0 : 1);
        if (file.isEmpty()) {
            answer.addProperty("errorMessage", "No file to delete");
        }
        Data.files.remove("/uploads/" + kind + "/" + obligation.get("ID").getAsString() + "/" + file);
        obligation.addProperty("fajl", "");
        obligation.addProperty("velicinaFajla", 0);
        return answer;
    }

    static String courseName(int user, String course) {
        for (JsonElement element : Data.list("courses")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("IDKorisnik").getAsInt() == user && item.get("IDKurs").getAsString().equals(course)) {
                return item.get("NazivKursa").getAsString();
            }
        }
        return "";
    }

    /** The start of the day of a "yyyy-MM-dd HH:mm:ss" date at the school (GMT+1, as the app's calendar reads it), as epoch seconds. */
    static String seconds(String date) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
        try {
            return String.valueOf(day.parse(date.substring(0, 10)).getTime() / 1000);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
