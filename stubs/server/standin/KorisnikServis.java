/* Part of the school-server stand-in (see SchoolServer): the users' records. */
package standin;

import com.google.gson.JsonObject;

public final class KorisnikServis {
    private KorisnikServis() {
    }

    /** params: the user's UID. {"korisnik": the user's record}, for a signed-in caller. */
    public static JsonObject getKorisnikByUID(Call call) {
        call.user();
        JsonObject user = Data.find("users", "UID", call.param(0));
        if (user == null) {
            throw new Fault(4, "Unknown user");
        }
        JsonObject record = user.deepCopy();
        record.remove("password");
        JsonObject answer = new JsonObject();
        answer.add("korisnik", record);
        return answer;
    }
}
