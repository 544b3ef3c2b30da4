/* Part of the school-server stand-in (see SchoolServer): extending a course that ended. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ProduzenjeKursevaServis {
    private ProduzenjeKursevaServis() {
    }

    /** The paid extension periods, while the user has an ended course that can be extended for pay and was not. */
    public static JsonObject GetExtendCourseData(Call call) {
        String user = call.user().get("ID").getAsString();
        boolean canExtend = false;
        for (JsonElement element : Data.list("courses")) {
            JsonObject course = element.getAsJsonObject();
            canExtend |= course.get("IDKorisnik").getAsString().equals(user) && course.get("Aktivan").getAsInt() == 0
                    && course.has("OmoguciProduzenje") && course.get("OmoguciProduzenje").getAsInt() == 2 && !course.has("Produzen");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("canExtend", canExtend);
        answer.addProperty("forbiddenReason", canExtend ? "" : "None of your courses can be extended now.");
        answer.add("data", canExtend ? Data.list("extendPeriods") : new JsonArray());
        return answer;
    }

    /**
     * Extends the user's ended course (data[params][0][id]) once: for free it runs again at once; with a paid period
     * (data[params][0][ordinal]) it is kept extended and waits for the payment (paymentAllowed 1). codeResponsa 11,
     * 10 when it was extended before.
     */
    public static JsonObject produziKurs(Call call) {
        JsonObject course = JsonPregledKursa.course(call, call.field("data[params][0][id]"));
        JsonObject answer = new JsonObject();
        String ordinal = call.field("data[params][0][ordinal]");
        JsonObject period = ordinal == null ? null : Data.find("extendPeriods", "ordinal", ordinal);
        if (course.has("Produzen")) {
            answer.addProperty("codeResponsa", 10);
            answer.addProperty("Poruka", "Already extended");
        } else if (ordinal != null && period == null || course.get("OmoguciProduzenje").getAsInt() != (ordinal == null ? 1 : 2)) {
            throw new Fault(400, "This course cannot be extended so");
        } else {
            course.addProperty("Produzen", 1);
            if (period == null) {
                course.addProperty("Aktivan", 1);
                course.addProperty("DatumZavrsetka", System.currentTimeMillis() / 1000 + 30 * 86400L);
            } else {
                course.add("ProduzenoDana", period.get("days"));
            }
            answer.addProperty("codeResponsa", 11);
            answer.addProperty("Poruka", "OK");
            answer.addProperty("paymentAllowed", period == null ? 0 : 1);
        }
        return answer;
    }
}
