/* Part of the school-server stand-in (see SchoolServer): the finances, behind a PIN of their own. */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class FinansijeServis {
    private FinansijeServis() {
    }

    /**
     * The PIN state of the signed-in user's finance account: registered, and logged in for this session.
     * With form fields login and pin, a login: a right PIN logs the session in, a wrong one is refused.
     */
    public static JsonObject Pin(Call call) {
        JsonObject account = Data.find("financeAccounts", "IDKorisnik", call.user().get("ID").getAsString());
        if (account == null) {
            throw new Fault(2, "No finance account");
        }
        if (call.field("pin") != null) {
            if (!call.field("pin").equals(account.get("pin").getAsString())) {
                throw new Fault(3, "Wrong PIN");
            }
            Data.list("financeSessions").add(call.key());
        }
        JsonObject pin = new JsonObject();
        pin.addProperty("registrovan", true);
        pin.addProperty("prijavljen", Data.list("financeSessions").contains(new JsonPrimitive(call.key())));
        return pin;
    }
}
