/*
 * Part of the school-server stand-in (see SchoolServer): the chat's own RPC service (…/ajaxchat/rpcservice/
 * jsonrpcserver.php). A chat session ("chatConsultations") has its channel ("Kanal") and moderator
 * ("IDModerator", role 3: deletes any message, removes users); everyone else has role 1 and deletes only their own
 * messages. Messages are kept in "chatMessages"; a removed user ("Izbaceni" of the session) can no longer write.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class controller_ajaxchat {
    private controller_ajaxchat() {
    }

    /** data[params][0][id]: the session. The signed-in user as this chat knows them: userID, userName, userRole, channel. */
    public static JsonObject getChat(Call call) {
        JsonObject user = call.user();
        JsonObject session = Data.find("chatConsultations", "ID", call.field("data[params][0][id]"));
        if (session == null || !session.get("IDKorisnik").equals(user.get("ID"))) {
            throw new Fault(7, "No chat " + call.field("data[params][0][id]"));
        }
        JsonObject chat = new JsonObject();
        chat.add("userID", user.get("ID"));
        chat.addProperty("userName", JsonPregledPoruka.name(user));
        chat.addProperty("userRole", role(session, user.get("ID").getAsInt()));
        chat.add("channel", session.get("Kanal"));
        return chat;
    }

    /** data[params][0][channel]: {"messages":[{"id","userid","username","userrole","channel","text","time"}…]}. */
    public static JsonObject getMessages(Call call) {
        call.user();
        JsonObject session = session(call);
        JsonArray messages = new JsonArray();
        for (JsonElement element : Data.list("chatMessages")) {
            if (element.getAsJsonObject().get("channel").equals(session.get("Kanal"))) {
                messages.add(element);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("messages", messages);
        return answer;
    }

    /** data[params][0][channel]: {"users":[{"userid","username","userrole"}…]}: who wrote in it and was not removed. */
    public static JsonObject getUsers(Call call) {
        call.user();
        JsonObject session = session(call);
        JsonArray users = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonElement element : Data.list("chatMessages")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("channel").equals(session.get("Kanal")) && !ids.contains(message.get("userid"))
                    && !kicked(session, message.get("userid").getAsInt())) {
                ids.add(message.get("userid"));
                JsonObject user = new JsonObject();
                user.add("userid", message.get("userid"));
                user.add("username", message.get("username"));
                user.addProperty("userrole", role(session, message.get("userid").getAsInt()));
                users.add(user);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("users", users);
        return answer;
    }

    /** data[params][0][channel, userID, userName, userRole, text]: {"sent":1}, or {"sent":0,"errorMessage"}. */
    public static JsonObject sendMessage(Call call) {
        JsonObject user = call.user();
        JsonObject session = session(call);
        JsonObject answer = new JsonObject();
        String text = call.field("data[params][0][text]");
        String refusal = kicked(session, user.get("ID").getAsInt()) ? "You were removed from this chat"
                : text == null || text.trim().isEmpty() ? "The message is empty" : null;
        answer.addProperty("sent", refusal == null ? 1 : 0);
        if (refusal != null) {
            answer.addProperty("errorMessage", refusal);
            return answer;
        }
        int id = 0;
        for (JsonElement element : Data.list("chatMessages")) {
            id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", id + 1);
        message.add("userid", user.get("ID"));
        message.addProperty("username", JsonPregledPoruka.name(user));
        message.addProperty("userrole", role(session, user.get("ID").getAsInt()));
        message.add("channel", session.get("Kanal"));
        message.addProperty("text", text);
        message.addProperty("time", new SimpleDateFormat("HH:mm").format(new Date()));
        Data.list("chatMessages").add(message);
        return answer;
    }

    /** data[params][0][channel, …, id]: {"deleted":1} for the writer or the moderator, else {"deleted":0,"errorMessage"}. */
    public static JsonObject deleteMessage(Call call) {
        int user = call.user().get("ID").getAsInt();
        JsonObject session = session(call);
        JsonObject message = Data.find("chatMessages", "id", call.field("data[params][0][id]"));
        boolean allowed = message != null && message.get("channel").equals(session.get("Kanal"))
                && (message.get("userid").getAsInt() == user || role(session, user) == 3);
        if (allowed) {
            Data.list("chatMessages").remove(message);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("deleted", allowed ? 1 : 0);
        if (!allowed) {
            answer.addProperty("errorMessage", "You may not delete this message");
        }
        return answer;
    }

    /** data[params][0][channel, …, kickUserID]: the moderator removes a user: {"kicked":1}, else {"kicked":0,"errorMessage"}. */
    public static JsonObject kickUser(Call call) {
        int user = call.user().get("ID").getAsInt();
        JsonObject session = session(call);
        String kicked = call.field("data[params][0][kickUserID]");
        boolean allowed = role(session, user) == 3 && !String.valueOf(user).equals(kicked);
        if (allowed) {
            if (!session.has("Izbaceni")) {
                session.add("Izbaceni", new JsonArray());
            }
            session.getAsJsonArray("Izbaceni").add(Integer.parseInt(kicked));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("kicked", allowed ? 1 : 0);
        if (!allowed) {
            answer.addProperty("errorMessage", "Only the moderator may remove a user");
        }
        return answer;
    }

    static JsonObject session(Call call) {
        JsonObject session = Data.find("chatConsultations", "Kanal", call.field("data[params][0][channel]"));
        if (session == null) {
            throw new Fault(7, "No chat " + call.field("data[params][0][channel]"));
        }
        return session;
    }

    static int role(JsonObject session, int user) {
        return session.has("IDModerator") && session.get("IDModerator").getAsInt() == user ? 3 : 1;
    }

    static boolean kicked(JsonObject session, int user) {
        return session.has("Izbaceni") && session.getAsJsonArray("Izbaceni").contains(new JsonPrimitive(user));
    }
}
