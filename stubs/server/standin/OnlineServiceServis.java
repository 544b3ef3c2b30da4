/* Part of the school-server stand-in (see SchoolServer): exams (registration, results, points, schedules). */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class OnlineServiceServis {
    /** The lowest passing mark; an exam result below it is a failed exam. */
    static final int PASS_MARK = 6;

    private OnlineServiceServis() {
    }

    /** The exams open to the signed-in user: {"greska":false,"response":{"Result":{"HasErrors":0},"Exams":{"ExamDetails":[…]}}}. */
    public static JsonObject ispitiZaPrijavu(Call call) {
        return answer(applications(call.user()));
    }

    /**
     * Registers the user for the exams whose uids the form field prijavljeniIspiti lists (a JSON array); an
     * exam already registered stays so. An unknown uid refuses the whole registration with a message.
     * Answers {"Result":…,"Exams":{"ExamDetails":[…]}} with the exams as they now stand.
     */
    public static JsonObject prijava(Call call) {
        JsonObject user = call.user();
        List<JsonObject> chosen = new ArrayList<>();
        List<String> unknown = new ArrayList<>();
        for (JsonElement uid : JsonParser.parseString(String.valueOf(call.field("prijavljeniIspiti"))).getAsJsonArray()) {
            JsonObject exam = userItem("examApplications", user, "Uid", uid.getAsString());
            if (exam == null) {
                unknown.add("Unknown exam: " + uid.getAsString());
            } else {
                chosen.add(exam);
            }
        }
        JsonObject response = new JsonObject();
        JsonObject result = new JsonObject();
        result.addProperty("HasErrors", unknown.isEmpty() ? 0 : 1);
        response.add("Result", result);
        if (!unknown.isEmpty()) {
            JsonObject messages = new JsonObject();
            messages.add("string", SchoolServer.GSON.toJsonTree(unknown));
            result.add("Messages", messages);
            return response;
        }
        for (JsonObject exam : chosen) {
            if (!exam.get("IsRegistered").getAsBoolean()) {
                exam.addProperty("IsRegistered", true);
                exam.addProperty("RegistrationCount", exam.get("RegistrationCount").getAsInt() + 1);
            }
        }
        response.add("Exams", details(applications(user)));
        return response;
    }

    /** The user's passed exams (mark of PASS_MARK or more) and the exams recognised from other schools. */
    public static JsonObject polozeniIspiti(Call call) {
        JsonObject user = call.user();
        JsonObject response = new JsonObject();
        response.add("Ispiti", examInfo(user, true));
        response.add("PriznatiIspiti", wrap("OtherSchoolExams", null, userItems("examRecognitions", user)));
        return envelope(response);
    }

    /** The user's failed exams (mark below PASS_MARK): {"Exams":{"ExamInfo":[…]}}. */
    public static JsonObject nepolozeniIspiti(Call call) {
        return envelope(wrap("Exams", null, examInfo(call.user(), false)));
    }

    /** The points of the user's registered exams, and the points of each exam's parts. */
    public static JsonObject poeniSaIspita(Call call) {
        JsonObject user = call.user();
        JsonArray registered = new JsonArray();
        for (JsonElement element : applications(user)) {
            JsonObject exam = element.getAsJsonObject();
            if (exam.get("IsRegistered").getAsBoolean()) {
                JsonObject score = new JsonObject();
                score.add("Name", exam.get("Name"));
                score.addProperty("NumberOfPoints", exam.has("NumberOfPoints") ? exam.get("NumberOfPoints").getAsDouble() : 0);
                registered.add(score);
            }
        }
        JsonObject response = new JsonObject();
        response.add("Ispiti", wrap("RegistrovaniIspiti", "StudentRegisteredExam", registered));
        response.add("Poeni", wrap("ExamBasicInfo", null, userItems("examPoints", user)));
        return envelope(response);
    }

    /** The school's exam periods, each period's exams in the order of their dates. */
    public static JsonObject rasporedIspitaPoDatumima(Call call) {
        call.user();
        JsonArray periods = new JsonArray();
        for (JsonElement element : Data.list("examPeriods")) {
            JsonObject period = element.getAsJsonObject().deepCopy();
            JsonArray exams = period.getAsJsonObject("ScheduledExams").getAsJsonArray("ScheduledExamInfo");
            List<JsonElement> sorted = new ArrayList<>();
            exams.forEach(sorted::add);
            sorted.sort(Comparator.comparing(exam -> exam.getAsJsonObject().get("DueDate").getAsString()));
            JsonArray ordered = new JsonArray();
            sorted.forEach(ordered::add);
            period.getAsJsonObject("ScheduledExams").add("ScheduledExamInfo", ordered);
            periods.add(period);
        }
        return envelope(wrap("Examinations", "ExamPeriodInfo", periods));
    }

    /** Where and when the user takes each registered exam: {"ScheduleExam":{"ScheduleExamInfo":[…]}}. */
    public static JsonObject rasporedPolaganjaIspita(Call call) {
        JsonArray slots = new JsonArray();
        for (JsonElement element : applications(call.user())) {
            JsonObject exam = element.getAsJsonObject();
            JsonObject slot = Data.find("examSlots", "UidIspita", exam.get("Uid").getAsString());
            if (exam.get("IsRegistered").getAsBoolean() && slot != null) {
                slots.add(slot);
            }
        }
        return envelope(wrap("ScheduleExam", "ScheduleExamInfo", slots));
    }

    private static JsonArray applications(JsonObject user) {
        return userItems("examApplications", user);
    }

    /** The exams open for registration, or, with none, a response without "Exams" (no registration in progress). */
    private static JsonObject answer(JsonArray exams) {
        JsonObject response = new JsonObject();
        JsonObject result = new JsonObject();
        result.addProperty("HasErrors", 0);
        response.add("Result", result);
        if (exams.size() > 0) {
            response.add("Exams", details(exams));
        }
        return envelope(response);
    }

    private static JsonObject details(JsonArray exams) {
        return wrap("ExamDetails", null, exams);
    }

    private static JsonObject examInfo(JsonObject user, boolean passed) {
        JsonArray exams = new JsonArray();
        for (JsonElement element : userItems("examResults", user)) {
            if ((element.getAsJsonObject().get("ExamMark").getAsInt() >= PASS_MARK) == passed) {
                exams.add(element);
            }
        }
        return wrap("ExamInfo", null, exams);
    }

    /** {"outer":{"inner":value}}, or {"outer":value} without an inner name. */
    static JsonObject wrap(String outer, String inner, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(outer, inner == null ? value : wrap(inner, null, value));
        return object;
    }

    /** {"greska":false,"response":…}, the envelope of the exam answers. */
    static JsonObject envelope(JsonObject response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("greska", false);
        answer.add("response", response);
        return answer;
    }

    /** The items of a list that belong to the user (IDKorisnik). */
    static JsonArray userItems(String list, JsonObject user) {
        JsonArray items = new JsonArray();
        for (JsonElement element : Data.list(list)) {
            if (element.getAsJsonObject().get("IDKorisnik").getAsString().equals(user.get("ID").getAsString())) {
                items.add(element);
            }
        }
        return items;
    }

    private static JsonObject userItem(String list, JsonObject user, String field, String value) {
        for (JsonElement element : userItems(list, user)) {
            if (element.getAsJsonObject().get(field).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
