/* Part of the school-server stand-in (see SchoolServer): the final thesis. */
package standin;

import com.google.gson.JsonObject;

public final class ZavrsniRad {
    private ZavrsniRad() {
    }

    /** The signed-in user's thesis ("theses"): {"Error":false,"msg":"","response":thesis}, a null response for none. */
    public static JsonObject getZavrsniRad(Call call) {
        JsonObject thesis = Data.find("theses", "IDKorisnik", call.user().get("ID").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("Error", false);
        answer.addProperty("msg", thesis == null ? "No thesis" : "");
        answer.add("response", thesis);
        return answer;
    }
}
