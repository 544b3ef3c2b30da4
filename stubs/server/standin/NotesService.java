/* Part of the school-server stand-in (see SchoolServer): the user's notes on course units (lists notes, noteUnits). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NotesService {
    private NotesService() {
    }

    /** The courses the signed-in user has notes in: [{"ID":course,"Kurs":name,"Broj":count}…]. */
    public static JsonArray GetCoursesWithNotes(Call call) {
        Map<String, JsonObject> courses = new LinkedHashMap<>();
        for (JsonObject note : notesOf(call.user())) {
            JsonObject course = courses.computeIfAbsent(note.get("KursID").getAsString(), id -> {
                JsonObject item = new JsonObject();
                item.add("ID", note.get("KursID"));
                item.add("Kurs", note.get("Kurs"));
                item.addProperty("Broj", 0);
                return item;
            });
            course.addProperty("Broj", course.get("Broj").getAsInt() + 1);
        }
        JsonArray answer = new JsonArray();
        courses.values().forEach(answer::add);
        return answer;
    }

    /** The user's notes in one course (data[params][0][ID]), each with its course, module and unit. */
    public static JsonArray getAllNotesByUser(Call call) {
        String course = call.field("data[params][0][ID]");
        JsonArray answer = new JsonArray();
        for (JsonObject note : notesOf(call.user())) {
            if (note.get("KursID").getAsString().equals(course)) {
                answer.add(note);
            }
        }
        return answer;
    }

    /** A new note (data[params][0][Note]) on a unit (data[params][0][IDJedinica]); answers its NotesID. */
    public static int insertNote(Call call) {
        if (Data.find("noteUnits", "IDJedinica", call.field("data[params][0][IDJedinica]")) == null) {
            throw new Fault(2, "Unknown unit");
        }
        int id = 0;
        for (JsonElement note : Data.list("notes")) {
            id = Math.max(id, note.getAsJsonObject().get("NotesID").getAsInt());
        }
        JsonObject note = new JsonObject();
        note.addProperty("NotesID", id + 1);
        note.add("IDKorisnik", call.user().get("ID"));
        note.addProperty("IDJedinica", Integer.parseInt(call.field("data[params][0][IDJedinica]")));
        note.addProperty("Sadrzaj", call.field("data[params][0][Note]"));
        Data.list("notes").add(note);
        return id + 1;
    }

    /** The new text (form field txtNotes) of the user's note data[params][0][NotesID]. */
    public static boolean updateNote(Call call) {
        own(call, call.field("data[params][0][NotesID]")).addProperty("Sadrzaj", call.field("txtNotes"));
        return true;
    }

    /** Deletes the user's note data[params][0][ID]. */
    public static boolean deleteNote(Call call) {
        return Data.list("notes").remove(own(call, call.field("data[params][0][ID]")));
    }

    /** The stored note with that id, if it is the signed-in user's. */
    static JsonObject own(Call call, String id) {
        JsonObject note = Data.find("notes", "NotesID", id);
        if (note == null || !note.get("IDKorisnik").equals(call.user().get("ID"))) {
            throw new Fault(2, "No such note");
        }
        return note;
    }

    /** The user's notes as the app reads them: the stored note joined with its unit's course, module and unit. */
    static List<JsonObject> notesOf(JsonObject user) {
        List<JsonObject> notes = new ArrayList<>();
        for (JsonElement element : Data.list("notes")) {
            JsonObject note = element.getAsJsonObject();
            if (note.get("IDKorisnik").equals(user.get("ID"))) {
                JsonObject unit = Data.find("noteUnits", "IDJedinica", note.get("IDJedinica").getAsString());
                JsonObject answer = new JsonObject();
                answer.add("NotesID", note.get("NotesID"));
                answer.add("KursID", unit.get("KursID"));
                answer.add("Kurs", unit.get("Kurs"));
                answer.add("Modul", unit.get("Modul"));
                answer.add("Jedinica", unit.get("Jedinica"));
                answer.add("Sadrzaj", note.get("Sadrzaj"));
                notes.add(answer);
            }
        }
        return notes;
    }
}
