/*
 * Part of the school-server stand-in (see SchoolServer): chat sessions (data list "chatConsultations": a user's
 * consultation with its chat channel, "Kanal") and live help: while an operator of "liveHelpOperators" is
 * online, a request (setStatusUser with status 0) is accepted at once with a new chat session of its own.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class AjaxChatServis {
    private AjaxChatServis() {
    }

    /** data[params][0][IDKurs] (optional): {"chatSessions":[{"id","naziv","datum"}…]}, the user's sessions. */
    public static JsonObject getChatSessions(Call call) {
        int user = call.user().get("ID").getAsInt();
        String course = call.field("data[params][0][IDKurs]");
        JsonArray sessions = new JsonArray();
        for (JsonElement element : Data.list("chatConsultations")) {
            JsonObject consultation = element.getAsJsonObject();
            if (consultation.get("IDKorisnik").getAsInt() == user
                    && (course == null || course.equals(consultation.get("IDKurs").getAsString()))) {
                JsonObject session = new JsonObject();
                session.add("id", consultation.get("ID"));
                session.add("naziv", consultation.get("Naziv"));
                session.add("datum", consultation.get("Datum"));
                sessions.add(session);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("chatSessions", sessions);
        return answer;
    }

    /** {"operater": 1} while an operator is online, else 0. */
    public static JsonObject checkLiveHelp(Call call) {
        call.user();
        JsonObject answer = new JsonObject();
        answer.addProperty("operater", operator() != null ? 1 : 0);
        return answer;
    }

    /**
     * data[params][0][status], [id]. Status 0: the user asks for live help, {"insertId": the request};
     * status 1: the user joins the accepted request's session, {"updated": 1}.
     */
    public static JsonObject setStatusUser(Call call) {
        JsonObject user = call.user();
        JsonObject answer = new JsonObject();
        if ("0".equals(call.field("data[params][0][status]"))) {
            JsonObject request = new JsonObject();
            request.addProperty("ID", Data.list("liveHelpRequests").size() + 1);
            request.add("IDKorisnik", user.get("ID"));
            request.addProperty("status", 0);
            Data.list("liveHelpRequests").add(request);
            answer.add("insertId", request.get("ID"));
        } else {
            JsonObject request = Data.find("liveHelpRequests", "ID", call.field("data[params][0][id]"));
            boolean own = request != null && request.get("IDKorisnik").equals(user.get("ID")) && request.has("IDSesija");
            if (own) {
                request.addProperty("status", 1);
            }
            answer.addProperty("updated", own ? 1 : 0);
        }
        return answer;
    }

    /** {"IDSesija": the chat session of the user's open request}, once an online operator accepted it; else 0. */
    public static JsonObject zahtevJePrihvacen(Call call) {
        JsonObject user = call.user();
        JsonObject operator = operator();
        JsonObject answer = new JsonObject();
        answer.addProperty("IDSesija", 0);
        for (JsonElement element : Data.list("liveHelpRequests")) {
            JsonObject request = element.getAsJsonObject();
            if (request.get("IDKorisnik").equals(user.get("ID")) && request.get("status").getAsInt() == 0 && operator != null) {
                if (!request.has("IDSesija")) {
                    int id = 0;
                    for (JsonElement consultation : Data.list("chatConsultations")) {
                        id = Math.max(id, consultation.getAsJsonObject().get("ID").getAsInt());
                    }
                    JsonObject session = new JsonObject();
                    session.addProperty("ID", id + 1);
                    session.add("IDKorisnik", user.get("ID"));
                    session.addProperty("Naziv", "Live help, " + operator.get("Ime").getAsString());
                    session.addProperty("Datum", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    session.addProperty("Kanal", "live-help-" + request.get("ID").getAsString());
                    session.add("IDKurs", null);
                    session.add("IDModerator", operator.get("ID"));
                    Data.list("chatConsultations").add(session);
                    request.addProperty("IDSesija", id + 1);
                }
                answer.add("IDSesija", request.get("IDSesija"));
            }
        }
        return answer;
    }

    static JsonObject operator() {
        return Data.find("liveHelpOperators", "online", "1");
    }
}
