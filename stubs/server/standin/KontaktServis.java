/* Part of the school-server stand-in (see SchoolServer): the e-mail to support, kept in the list "supportEmails". */
package standin;

import com.google.gson.JsonObject;

public final class KontaktServis {
    private KontaktServis() {
    }

    /** params: subject, text, subject type, platform. The signed-in user's e-mail is kept; true once it is. */
    public static boolean sendEmailToSupport(Call call) {
        JsonObject user = call.user();
        if (call.param(1) == null || call.param(1).trim().isEmpty()) {
            throw new Fault(6, "The e-mail has no text");
        }
        JsonObject email = new JsonObject();
        email.add("from", user.get("Email"));
        email.addProperty("subject", call.param(0));
        email.addProperty("text", call.param(1));
        email.addProperty("type", call.param(2));
        email.addProperty("platform", call.param(3));
        Data.list("supportEmails").add(email);
        return true;
    }
}
