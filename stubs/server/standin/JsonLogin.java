/* Part of the school-server stand-in (see SchoolServer): sign-in and registration. */
package standin;

import com.google.gson.JsonObject;

public final class JsonLogin {
    private JsonLogin() {
    }

    /** params: user name, password. The user's data with a new session key ("pk"), or a refusal. */
    public static JsonObject loginUser(Call call) {
        JsonObject user = Data.find("users", "username", call.param(0));
        if (user == null || !user.get("password").getAsString().equals(call.param(1))) {
            throw new Fault(1, "Wrong user name or password");
        }
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        answer.addProperty("pk", Data.openSession(user));
        return answer;
    }

    /** data[params][0][username]: {"free":1} when nobody has that name yet, else {"free":0}. */
    public static JsonObject checkUsername(Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("free", Data.find("users", "username", call.field("data[params][0][username]")) == null ? 1 : 0);
        return answer;
    }

    /** data[params][0][Ime, Prezime, username, Email, Lozinka, …]: keeps the new user, {"registered":1}. */
    public static JsonObject registerUser(Call call) {
        String username = call.field("data[params][0][username]");
        if (username == null || username.isEmpty() || Data.find("users", "username", username) != null) {
            throw new Fault(2, "The user name is taken");
        }
        int id = Data.list("users").size() + 1;
        JsonObject user = new JsonObject();
        user.addProperty("ID", id);
        user.addProperty("username", username);
        user.addProperty("password", call.field("data[params][0][Lozinka]"));
        user.addProperty("Ime", call.field("data[params][0][Ime]"));
        user.addProperty("Prezime", call.field("data[params][0][Prezime]"));
        user.addProperty("Email", call.field("data[params][0][Email]"));
        user.addProperty("UID", "U-" + (1000 + id));
        user.addProperty("PrihvatioKodeks", 0);
        user.addProperty("ZelimDaPrimamObavestenja", call.field("data[params][0][ZelimDaPrimamObavestenja]"));
        user.addProperty("ustanova", call.field("data[params][0][ustanova]"));
        Data.list("users").add(user);
        JsonObject answer = new JsonObject();
        answer.addProperty("registered", 1);
        return answer;
    }
}
