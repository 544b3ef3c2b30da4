/* Part of the school-server stand-in (see SchoolServer): password reset by e-mail. */
package standin;

import com.google.gson.JsonObject;

public final class ResetPasswordServis {
    private ResetPasswordServis() {
    }

    /** data[params][0]: a user name or e-mail address. {"response":1} when it names a user (the mail is "sent"). */
    public static JsonObject sendConfirmationMail(Call call) {
        String name = call.field("data[params][0]");
        JsonObject user = Data.find("users", "username", name);
        if (user == null) {
            user = Data.find("users", "Email", name);
        }
        JsonObject answer = new JsonObject();
        if (user == null) {
            answer.addProperty("response", 0);
            answer.addProperty("error", "No user with that name or address");
        } else {
            answer.addProperty("response", 1);
        }
        return answer;
    }
}
