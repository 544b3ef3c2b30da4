/* Part of the school-server stand-in (see SchoolServer): certificates of a completed course and of the program. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonSertifikatServis {
    private JsonSertifikatServis() {
    }

    /**
     * With form fields IDIstorijaKurs, lang and address: the user's order of the course's certificate,
     * {"error","message","paymentAllowed"} (refused when it was ordered before). Else the certificate's options for
     * the course (data[params][], its history id): languages, the user's addresses, price, whether it can be ordered.
     */
    public static JsonObject IzradaSertifikataZaKompletiranKurs(Call call) {
        JsonObject user = call.user();
        String historyId = call.field("IDIstorijaKurs") != null ? call.field("IDIstorijaKurs") : call.param(0);
        JsonObject course = JsonPregledKursa.course(call, historyId);
        boolean ordered = Data.find("certificateRequests", "predmet", "course-" + historyId) != null;
        JsonObject answer = new JsonObject();
        if (call.field("IDIstorijaKurs") != null) {
            JsonObject address = Data.find("certificateAddresses", "uid", call.field("address"));
            if (ordered || address == null || !address.get("IDKorisnik").equals(user.get("ID"))) {
                return refusal(ordered ? "A certificate for this course has already been requested." : "Choose one of your addresses.");
            }
            request(user, "course-" + historyId, call.field("lang"));
            answer.addProperty("error", false);
            answer.addProperty("message", "");
            answer.addProperty("paymentAllowed", 1);
            return answer;
        }
        boolean completed = course.has("completed") && course.get("completed").getAsInt() == 1;
        JsonArray addresses = new JsonArray();
        for (JsonElement element : Data.list("certificateAddresses")) {
            if (element.getAsJsonObject().get("IDKorisnik").equals(user.get("ID"))) {
                addresses.add(element);
            }
        }
        JsonArray messages = new JsonArray();
        if (ordered) {
            messages.add("A certificate for this course has already been requested.");
        } else if (!completed) {
            messages.add("The course is not completed yet.");
        }
        answer.add("availableLanguages", Data.list("certificateLanguages"));
        answer.add("addresses", addresses);
        answer.add("messages", messages);
        answer.addProperty("price", course.has("CenaSertifikata") ? course.get("CenaSertifikata").getAsInt() : 0);
        answer.addProperty("canRequest", completed && !ordered);
        answer.addProperty("canOrderCertificate", course.has("MozeDaZatraziSetifikatZaKompletiranKurs")
                && course.get("MozeDaZatraziSetifikatZaKompletiranKurs").getAsInt() == 1);
        return answer;
    }

    /**
     * With data[params][lang]: the user's order of the program's certificate in that language, {"error","message"}.
     * Else whether the user (who finished the program, ZavrsioProgram) can order it, and in which languages.
     */
    public static JsonObject PosaljiNaIzraduSertifikatOOdslusanomProgramu(Call call) {
        JsonObject user = call.user();
        boolean ordered = Data.find("certificateRequests", "predmet", "program-" + user.get("ID").getAsString()) != null;
        boolean finished = user.has("ZavrsioProgram") && user.get("ZavrsioProgram").getAsBoolean();
        String language = call.field("data[params][lang]");
        if (language != null) {
            if (ordered || !finished) {
                return refusal(ordered ? "The certificate of your program has already been requested." : "Your program is not finished yet.");
            }
            request(user, "program-" + user.get("ID").getAsString(), language);
            JsonObject answer = new JsonObject();
            answer.addProperty("error", false);
            answer.addProperty("message", "");
            return answer;
        }
        JsonObject answer = new JsonObject();
        answer.add("availableLanguages", Data.list("certificateLanguages"));
        JsonArray messages = new JsonArray();
        answer.add("messages", messages);
        answer.addProperty("canRequest", finished && !ordered);
        return answer;
    }

    static void request(JsonObject user, String subject, String language) {
        JsonObject request = new JsonObject();
        request.add("IDKorisnik", user.get("ID"));
        request.addProperty("predmet", subject);
        request.addProperty("lang", language);
        Data.list("certificateRequests").add(request);
    }

    static JsonObject refusal(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", true);
        answer.addProperty("message", message);
        answer.addProperty("paymentAllowed", 0);
        return answer;
    }
}
