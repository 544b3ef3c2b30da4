/* Part of the school-server stand-in (see SchoolServer): the finances, behind a PIN of their own. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

public final class FinansijeServis {
    private FinansijeServis() {
    }

    /**
     * The PIN state of the signed-in user's finance account: registered (it has a PIN), and logged in for this session.
     * With form fields login and pin, a login: a right PIN logs the session in, a wrong one (any, for an account without a PIN) is refused.
     */
    public static JsonObject Pin(Call call) {
        JsonObject account = Data.find("financeAccounts", "IDKorisnik", call.user().get("ID").getAsString());
        if (account == null) {
            throw new Fault(2, "No finance account");
        }
        if (call.field("pin") != null) {
            if (!account.has("pin") || !call.field("pin").equals(account.get("pin").getAsString())) {
                throw new Fault(3, "Wrong PIN");
            }
            Data.list("financeSessions").add(call.key());
        }
        JsonObject pin = new JsonObject();
        pin.addProperty("registrovan", account.has("pin"));
        pin.addProperty("prijavljen", Data.list("financeSessions").contains(new JsonPrimitive(call.key())));
        return pin;
    }

    /** The finance data, for a session whose PIN was entered: {"greska":false,"response":…} in the shape the app reads. */
    static JsonObject answer(JsonElement response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("greska", false);
        answer.add("response", response);
        return answer;
    }

    /** The signed-in user's account, once this session has entered its PIN; else a refusal in the app's result shape. */
    static JsonObject account(Call call) {
        JsonObject account = Data.find("financeAccounts", "IDKorisnik", call.user().get("ID").getAsString());
        if (account == null || !Data.list("financeSessions").contains(new JsonPrimitive(call.key()))) {
            return null;
        }
        return account;
    }

    static JsonObject refusal() {
        JsonObject answer = new JsonObject();
        answer.addProperty("greska", true);
        answer.addProperty("poruka", "Enter your PIN first");
        return answer;
    }

    /** The bill's figures ("Racun") and the debts ("Dugovanja": {"BillingInfo": items}). */
    public static JsonObject vratiPodatke(Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return refusal();
        }
        JsonObject debts = new JsonObject();
        debts.add("BillingInfo", account.get("Dugovanja"));
        JsonObject data = new JsonObject();
        data.add("Racun", account.get("Racun"));
        data.add("Dugovanja", debts);
        return answer(data);
    }

    /** The transactions of the last data[params][0][numberofDays] days, each dated from its age in days ("DaysAgo"). */
    public static JsonObject transakcije(Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return refusal();
        }
        int days = Integer.parseInt(call.field("data[params][0][numberofDays]"));
        JsonArray transactions = new JsonArray();
        for (JsonElement element : account.getAsJsonArray("transakcije")) {
            JsonObject transaction = element.getAsJsonObject();
            int age = transaction.get("DaysAgo").getAsInt();
            if (age <= days) {
                JsonObject row = transaction.deepCopy();
                row.remove("stavke");
                row.addProperty("CreateDate", LocalDate.now().minusDays(age) + "T12:00:00");
                transactions.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("FinanceTransactionInfo", transactions);
        return answer(data);
    }

    /** The bill items ("OrderItemInfo") of the transaction whose account is data[params][0][inid]. */
    public static JsonObject stavkeRacuna(Call call) {
        JsonObject account = account(call);
        if (account == null) {
            return refusal();
        }
        String id = call.field("data[params][0][inid]");
        JsonObject data = new JsonObject();
        for (JsonElement element : account.getAsJsonArray("transakcije")) {
            if (element.getAsJsonObject().get("Account").getAsString().equals(id)) {
                data.add("OrderItemInfo", element.getAsJsonObject().get("stavke"));
            }
        }
        return answer(data);
    }
}
