/* Part of the school-server stand-in (see SchoolServer): the user's notes. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class NotesService {
    private NotesService() {
    }

    /** The signed-in user's notes on a course (data[params][0][ID]), each naming its unit. */
    public static JsonArray getAllNotesByUser(Call call) {
        String user = call.user().get("ID").getAsString();
        JsonArray notes = new JsonArray();
        for (JsonElement element : Data.list("unitNotes")) {
            JsonObject note = element.getAsJsonObject();
            if (note.get("IDKorisnik").getAsString().equals(user) && note.get("KursID").getAsString().equals(call.field("data[params][0][ID]"))) {
                notes.add(note);
            }
        }
        return notes;
    }
}
