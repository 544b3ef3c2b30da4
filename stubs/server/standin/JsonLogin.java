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
}
