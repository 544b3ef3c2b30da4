/*
 * Part of the school-server stand-in (see SchoolServer): the mailbox. A message (data list "messages") goes from
 * IDPosiljalac to IDKorisnik; a teacher ("teachers") is a recipient outside the users. Folders (getPorukeTip):
 * 0 inbox, 1 sent, 3 system messages (JeSistemska 1), 4 archive (Arhivirana 1). Deleting hides the message
 * from the one who deletes it ("Obrisali": the users who did).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class JsonPregledPoruka {
    private JsonPregledPoruka() {
    }

    /** params: the folder. The signed-in user's messages of that folder, newest first. */
    public static JsonArray getPorukeTip(Call call) {
        int user = call.user().get("ID").getAsInt();
        String folder = call.param(0);
        JsonArray messages = new JsonArray();
        JsonArray all = Data.list("messages");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject message = all.get(i).getAsJsonObject();
            if (visible(message, user) && folder(message, user).equals(folder)) {
                messages.add(message);
            }
        }
        return messages;
    }

    /** params: a message's ID. The message with the replies to it; the recipient has now read it. */
    public static JsonArray getPorukaCollection(Call call) {
        int user = call.user().get("ID").getAsInt();
        JsonObject message = Data.find("messages", "ID", call.param(0));
        if (message == null || !visible(message, user)) {
            throw new Fault(4, "No message " + call.param(0));
        }
        if (message.get("IDKorisnik").getAsInt() == user) {
            message.addProperty("jeProcitana", "1");
        }
        JsonArray collection = new JsonArray();
        collection.add(message);
        for (JsonElement element : Data.list("messages")) {
            JsonObject reply = element.getAsJsonObject();
            if (reply.has("IDOriginalnePoruke") && reply.get("IDOriginalnePoruke").getAsString().equals(call.param(0))) {
                collection.add(reply);
            }
        }
        return collection;
    }

    /** What a new message may name: the teachers ("voditelj") of the user's active courses ("kursevi", by ID). */
    public static JsonObject getDataForMessage(Call call) {
        int user = call.user().get("ID").getAsInt();
        JsonArray teachers = new JsonArray();
        JsonObject courses = new JsonObject();
        for (JsonElement element : Data.list("courses")) {
            JsonObject course = element.getAsJsonObject();
            if (course.get("IDKorisnik").getAsInt() == user && course.get("Aktivan").getAsInt() == 1) {
                JsonObject entry = new JsonObject();
                entry.add("ID", course.get("IDKurs"));
                entry.add("Ime", course.get("NazivKursa"));
                entry.add("moduli", new JsonArray());
                courses.add(course.get("IDKurs").getAsString(), entry);
                for (JsonElement teacher : Data.list("teachers")) {
                    if (teacher.getAsJsonObject().get("IDKurs").equals(course.get("IDKurs"))) {
                        teachers.add(teacher);
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("voditelj", teachers);
        answer.add("kursevi", courses);
        return answer;
    }

    /**
     * params: course, teacher, -, -, subject, text, -, the message replied to (0: none), -. A reply goes to the
     * sender of the original; a new message to the teacher. {"PorukaID": the new message's ID}.
     */
    public static JsonObject sendMessage(Call call) {
        JsonObject user = call.user();
        JsonObject original = Data.find("messages", "ID", call.param(7));
        JsonObject recipient = original != null ? person(original.get("IDPosiljalac").getAsString())
                : Data.find("teachers", "ID", call.param(1));
        if (recipient == null) {
            throw new Fault(5, "No recipient");
        }
        JsonObject course = Data.find("courses", "IDKurs", original != null ? original.get("IDKurs").getAsString() : call.param(0));
        int id = 0;
        for (JsonElement element : Data.list("messages")) {
            id = Math.max(id, element.getAsJsonObject().get("ID").getAsInt());
        }
        JsonObject message = new JsonObject();
        message.addProperty("ID", id + 1);
        message.add("IDKorisnik", recipient.get("ID"));
        message.add("IDPosiljalac", user.get("ID"));
        message.addProperty("From", user.get("Ime").getAsString() + " " + user.get("Prezime").getAsString());
        message.addProperty("To", name(recipient));
        message.addProperty("FromPhoto", user.get("Slika").getAsString());
        message.addProperty("Naslov", call.param(4));
        message.addProperty("Sadrzaj", call.param(5));
        message.addProperty("DatumSlanja", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        message.addProperty("jeProcitana", "0");
        message.add("IDKurs", course == null ? null : course.get("IDKurs"));
        message.addProperty("Kurs", course == null ? "" : course.get("NazivKursa").getAsString());
        message.addProperty("JeSistemska", "0");
        if (original != null) {
            message.add("IDOriginalnePoruke", original.get("ID"));
        }
        Data.list("messages").add(message);
        JsonObject answer = new JsonObject();
        answer.addProperty("PorukaID", id + 1);
        return answer;
    }

    /** data[params][data][0][message_id]: the message is gone from the signed-in user's folders. */
    public static boolean deleteMessage(Call call) {
        int user = call.user().get("ID").getAsInt();
        JsonObject message = Data.find("messages", "ID", call.field("data[params][data][0][message_id]"));
        if (message == null || !visible(message, user)) {
            throw new Fault(4, "No message " + call.field("data[params][data][0][message_id]"));
        }
        if (!message.has("Obrisali")) {
            message.add("Obrisali", new JsonArray());
        }
        message.getAsJsonArray("Obrisali").add(user);
        return true;
    }

    /** Sent by or to the user, and not deleted by the user. */
    static boolean visible(JsonObject message, int user) {
        boolean own = message.get("IDKorisnik").getAsInt() == user || message.get("IDPosiljalac").getAsInt() == user;
        return own && !(message.has("Obrisali") && message.getAsJsonArray("Obrisali").contains(new JsonPrimitive(user)));
    }

    static String folder(JsonObject message, int user) {
        if (message.get("IDKorisnik").getAsInt() != user) {
            return "1";
        }
        if (message.get("JeSistemska").getAsString().equals("1")) {
            return "3";
        }
        return message.has("Arhivirana") && message.get("Arhivirana").getAsString().equals("1") ? "4" : "0";
    }

    /** A user or a teacher, by ID. */
    static JsonObject person(String id) {
        JsonObject user = Data.find("users", "ID", id);
        return user != null ? user : Data.find("teachers", "ID", id);
    }

    static String name(JsonObject person) {
        return person.has("Prezime") ? person.get("Ime").getAsString() + " " + person.get("Prezime").getAsString()
                : person.get("Ime").getAsString();
    }
}
