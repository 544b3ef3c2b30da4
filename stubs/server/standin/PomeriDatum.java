/* Part of the school-server stand-in (see SchoolServer): a diary duty's planned date and its notes (lists courseResults, diaryNotes). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class PomeriDatum {
    private PomeriDatum() {
    }

    /** The form field naming the duty, by kind. */
    static final String[][] KINDS = {{"task", "IDIstorijaTask"}, {"assignment", "IDIstorijaAssignment"}, {"test", "IDIstorijaNastavniModul"}};

    /**
     * The duty's date (form field timestamp) and its notes [{"ID","Komentar"}…]. A date other than the duty's
     * recommended one becomes its planned date.
     */
    public static JsonArray updateDatum(Call call) {
        JsonObject duty = duty(call);
        long date = Long.parseLong(call.field("timestamp"));
        if (date != duty.get("PreporucenDatum").getAsLong()) {
            duty.addProperty("PlaniranDatum", date);
        }
        JsonArray notes = new JsonArray();
        for (JsonElement element : Data.list("diaryNotes")) {
            JsonObject note = element.getAsJsonObject();
            if (ofDuty(note, call, duty)) {
                JsonObject item = new JsonObject();
                item.add("ID", note.get("ID"));
                item.add("Komentar", note.get("Komentar"));
                notes.add(item);
            }
        }
        return notes;
    }

    /** Saves a note (beleska) of the duty: the note IDBeleska if the duty has it, else a new one; answers its ID. */
    public static int save(Call call) {
        JsonObject duty = duty(call);
        JsonObject note = Data.find("diaryNotes", "ID", call.field("IDBeleska"));
        if (note == null || !ofDuty(note, call, duty)) {
            int id = 0;
            for (JsonElement element : Data.list("diaryNotes")) {
                id = Math.max(id, element.getAsJsonObject().get("ID").getAsInt());
            }
            note = new JsonObject();
            note.addProperty("ID", id + 1);
            note.addProperty("IDIstorijaKurs", Integer.parseInt(call.field("data[params][0][IDIstorijaKurs]")));
            note.add("vrsta", duty.get("vrsta"));
            note.add("IDDuty", duty.get("ID"));
            Data.list("diaryNotes").add(note);
        }
        note.addProperty("Komentar", call.field("beleska"));
        return note.get("ID").getAsInt();
    }

    /** Deletes the note IDBeleska of the user's course history data[params][0][IDIstorijaKurs]. */
    public static boolean delete(Call call) {
        Results.course(call, call.field("data[params][0][IDIstorijaKurs]"));
        JsonObject note = Data.find("diaryNotes", "ID", call.field("IDBeleska"));
        if (note == null || !note.get("IDIstorijaKurs").getAsString().equals(call.field("data[params][0][IDIstorijaKurs]"))) {
            throw new Fault(2, "No such note");
        }
        return Data.list("diaryNotes").remove(note);
    }

    /** The duty that the form names, of the user's course history data[params][0][IDIstorijaKurs]. */
    static JsonObject duty(Call call) {
        JsonObject course = Results.course(call, call.field("data[params][0][IDIstorijaKurs]"));
        for (String[] kind : KINDS) {
            String id = call.field(kind[1]);
            for (JsonElement element : course.getAsJsonArray("duties")) {
                JsonObject duty = element.getAsJsonObject();
                if (id != null && duty.get("vrsta").getAsString().equals(kind[0]) && duty.get("ID").getAsString().equals(id)) {
                    return duty;
                }
            }
        }
        throw new Fault(2, "No such duty");
    }

    static boolean ofDuty(JsonObject note, Call call, JsonObject duty) {
        return note.get("IDIstorijaKurs").getAsString().equals(call.field("data[params][0][IDIstorijaKurs]"))
                && note.get("vrsta").equals(duty.get("vrsta")) && note.get("IDDuty").equals(duty.get("ID"));
    }
}
