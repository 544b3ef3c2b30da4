/*
 * Part of the school-server stand-in (see SchoolServer): the student's homework, its answer, the answer's files and the comments.
 * This service answers {"greska","poruka","response"}, a refusal with greska true and the reason as poruka.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HomeworkService {
    /** Where the school serves the files handed in; the app opens them from there. */
    static final String FILE_HOST = "https://www.campushost.example";
    /** Files kept so far: each file's uid is its number. */
    static int files;

    private HomeworkService() {
    }

    /** data[params][0][period]: current (not handed in, deadline to come), past (the others) or all, of the signed-in user. */
    public static JsonObject getHomeworks(Call call) {
        try {
            JsonObject user = call.user();
            String period = call.field("data[params][0][period]");
            JsonArray list = new JsonArray();
            for (JsonElement element : Data.list("homeworks")) {
                JsonObject homework = element.getAsJsonObject();
                boolean current = !homework.get("isCompleted").getAsBoolean() && homework.get("untilDateTime").getAsString().compareTo(now()) > 0;
                if (homework.get("IDKorisnik").getAsInt() == user.get("ID").getAsInt()
                        && (period.equals("all") || period.equals("current") == current)) {
                    list.add(homework);
                }
            }
            return answer(list);
        } catch (Fault refusal) {
            return refused(refusal);
        }
    }

    /** data[params][0][UID]: one homework of the signed-in user, with its answer, files and comments. */
    public static JsonObject getHomework(Call call) {
        try {
            return answer(homework(call, "data[params][0][UID]"));
        } catch (Fault refusal) {
            return refused(refusal);
        }
    }

    /** Multipart, data[params][0][UIDZ]: the file part "files" joins the answer's files; the answer describes it. */
    public static JsonObject uploadFileHomework(Call call) {
        try {
            JsonObject homework = open(homework(call, "data[params][0][UIDZ]"));
            JsonObject file = null;
            for (Multipart.Part part : Multipart.parse(call.contentType, call.body)) {
                if ("files".equals(part.name) && part.filename != null) {
                    file = file(homework, part);
                }
            }
            if (file == null) {
                throw new Fault(3, "No file sent");
            }
            file.addProperty("isSolutionAttachment", true);
            homework.getAsJsonArray("answerFileAttachments").add(file);
            return answer(file);
        } catch (Fault refusal) {
            return refused(refusal);
        }
    }

    /** data[params][0][UIDZ, UIDF]: the file UIDF leaves the answer of homework UIDZ. */
    public static JsonObject removeUpload(Call call) {
        try {
            JsonArray files = open(homework(call, "data[params][0][UIDZ]")).getAsJsonArray("answerFileAttachments");
            String uid = call.field("data[params][0][UIDF]");
            for (JsonElement file : files) {
                if (file.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                    files.remove(file);
                    Data.files.remove(file.getAsJsonObject().get("link").getAsString().substring(FILE_HOST.length()));
                    return answer(true);
                }
            }
            throw new Fault(3, "No file " + uid);
        } catch (Fault refusal) {
            return refused(refusal);
        }
    }

    /** data[params][0][UID, option], form field "answer": keeps the answer; "send" hands the homework in. */
    public static JsonObject save(Call call) {
        try {
            JsonObject homework = open(homework(call, "data[params][0][UID]"));
            homework.addProperty("answer", call.field("answer"));
            homework.addProperty("lastSavedDateTime", now());
            if ("send".equals(call.field("data[params][0][option]"))) {
                homework.addProperty("isCompleted", true);
                homework.addProperty("isSendAllowed", false);
            }
            return answer(true);
        } catch (Fault refusal) {
            return refused(refusal);
        }
    }

    /** Multipart, data[params][0][UIDZ]: the signed-in user's comment (part "comment"), with a file (part "filesComment") if sent. */
    public static JsonObject addComment(Call call) {
        try {
            JsonObject user = call.user();
            JsonObject homework = homework(call, "data[params][0][UIDZ]");
            JsonObject comment = new JsonObject();
            for (Multipart.Part part : Multipart.parse(call.contentType, call.body)) {
                if ("comment".equals(part.name)) {
                    comment.addProperty("comment", new String(part.data, java.nio.charset.StandardCharsets.UTF_8));
                } else if ("filesComment".equals(part.name) && part.filename != null) {
                    comment.add("file", file(homework, part));
                }
            }
            JsonArray comments = homework.getAsJsonArray("comments");
            comment.addProperty("uid", homework.get("uid").getAsString() + "-C" + (comments.size() + 1));
            comment.addProperty("createdDateTime", now());
            comment.addProperty("enteredPerson", user.get("Ime").getAsString() + " " + user.get("Prezime").getAsString());
            comment.addProperty("isProfessor", false);
            comments.add(comment);
            return answer(comment);
        } catch (Fault refusal) {
            return refused(refusal);
        }
    }

    /** The signed-in user's homework named by the field; another's, or none, is refused. */
    static JsonObject homework(Call call, String field) {
        JsonObject homework = Data.find("homeworks", "uid", call.field(field));
        if (homework == null || homework.get("IDKorisnik").getAsInt() != call.user().get("ID").getAsInt()) {
            throw new Fault(2, "No homework " + call.field(field));
        }
        return homework;
    }

    /** A homework whose answer may still change: not handed in, and its deadline to come. */
    static JsonObject open(JsonObject homework) {
        if (homework.get("isCompleted").getAsBoolean() || homework.get("untilDateTime").getAsString().compareTo(now()) <= 0) {
            throw new Fault(4, "The homework " + homework.get("uid").getAsString() + " is closed");
        }
        return homework;
    }

    /** Keeps an uploaded file of a homework where the school serves it: {"uid","name","link"}. */
    static JsonObject file(JsonObject homework, Multipart.Part part) {
        String uid = "F-" + (++files);
        String path = "/school/uploads/homework/" + homework.get("uid").getAsString() + "/" + uid + "-" + part.filename;
        Data.files.put(path, part.data);
        JsonObject file = new JsonObject();
        file.addProperty("uid", uid);
        file.addProperty("name", part.filename);
        file.addProperty("link", FILE_HOST + path);
        return file;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    /** A refusal as the homework service answers it: {"greska":true,"poruka":why}. */
    static JsonObject refused(Fault refusal) {
        JsonObject answer = answer(null);
        answer.addProperty("greska", true);
        answer.addProperty("poruka", refusal.getMessage());
        return answer;
    }

    /** The homework service's envelope: {"greska":false,"poruka":"","response":…}. */
    static JsonObject answer(Object response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("greska", false);
        answer.addProperty("poruka", "");
        answer.add("response", SchoolServer.GSON.toJsonTree(response));
        return answer;
    }
}
