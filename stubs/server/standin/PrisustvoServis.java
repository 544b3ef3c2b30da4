/* Part of the school-server stand-in (see SchoolServer): the student's attendance, counted from the lectures recorded for the user. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class PrisustvoServis {
    private PrisustvoServis() {
    }

    /** By course: {"Courses":{"CourseDetails":[…]},"Totals":{"TotalDetails":[the whole]}}: presence in class and by stream, of the classes held and planned. */
    public static JsonObject getPrisustvoKursevima(Call call) {
        JsonObject user = call.user();
        JsonArray courses = new JsonArray();
        int[] all = new int[4];
        for (JsonElement element : Data.list("attendancePlans")) {
            JsonObject plan = element.getAsJsonObject();
            JsonObject course = Data.find("courses", "IDKurs", plan.get("IdCourse").getAsString());
            int[] count = count(user, plan);
            if (count[0] == 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("CourseName", course.get("NazivKursa"));
            row.add("IdCourse", plan.get("IdCourse"));
            row.add("IsRequired", plan.get("IsRequired"));
            row.addProperty("TotalClasses", count[0]);
            row.addProperty("TotalPlaned", count[3]);
            row.addProperty("PhisicalPresence", count[1]);
            row.addProperty("LiveClassPresence", count[2]);
            row.addProperty("TotalPresence", count[1] + count[2]);
            percents(row, count);
            courses.add(row);
            for (int i = 0; i < 4; i++) {
                all[i] += count[i];
            }
        }
        JsonArray totals = new JsonArray();
        if (all[0] > 0) {
            JsonObject total = new JsonObject();
            total.addProperty("IsTotal", true);
            total.addProperty("IsRequired", true);
            percents(total, all);
            totals.add(total);
        }
        JsonObject answer = new JsonObject();
        answer.add("Courses", wrap("CourseDetails", courses));
        answer.add("Totals", wrap("TotalDetails", totals));
        answer.addProperty("HaveOptionalCourses", false);
        return answer;
    }

    /** The school's record: {"Statistics":{"AttendanceInfo":[by subject]},"AbsenceInfos":{"AbsenceInfo":[each absence]}}. */
    public static JsonObject getPrisustvo(Call call) {
        JsonObject user = call.user();
        JsonArray statistics = new JsonArray();
        JsonArray absences = new JsonArray();
        for (JsonElement element : Data.list("attendancePlans")) {
            JsonObject plan = element.getAsJsonObject();
            String name = Data.find("courses", "IDKurs", plan.get("IdCourse").getAsString()).get("NazivKursa").getAsString();
            int[] count = count(user, plan);
            if (count[0] == 0) {
                continue;
            }
            int excused = 0;
            for (JsonObject lecture : lectures(user, plan)) {
                if (lecture.get("Prisustvo").getAsString().equals("absent")) {
                    excused += lecture.get("Opravdano").getAsBoolean() ? 1 : 0;
                    JsonObject absence = new JsonObject();
                    absence.add("ClassTakingDateTime", lecture.get("Datum"));
                    absence.add("ClassNumber", lecture.get("ClassNumber"));
                    absence.addProperty("ObjectName", name);
                    absence.add("ObjectCode", plan.get("ObjectCode"));
                    absence.add("IsAbsenceExcused", lecture.get("Opravdano"));
                    absences.add(absence);
                }
            }
            int absent = count[0] - count[1] - count[2];
            JsonObject row = new JsonObject();
            row.add("ObjectCode", plan.get("ObjectCode"));
            row.addProperty("ObjectName", name);
            row.addProperty("NumberOfPlannedClasses", count[3]);
            row.addProperty("NumberOfHeldClasses", count[0]);
            row.addProperty("NumberOfAttendedClasses", count[1] + count[2]);
            row.addProperty("PercentOfAttendance", Math.round(10000f * (count[1] + count[2]) / count[0]) / 100f);
            row.addProperty("NumberOfApprovedAbsence", excused);
            row.addProperty("NumberOfUnapprovedAbsence", absent - excused);
            statistics.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("Statistics", wrap("AttendanceInfo", statistics));
        answer.add("AbsenceInfos", wrap("AbsenceInfo", absences));
        return answer;
    }

    /** By lecture, the student's whole: {"Student":{… "TotalPercent" of the classes held, "TotalPercentAll" of those planned}}. */
    public static JsonObject getPrisustvoPredavanjima(Call call) {
        JsonObject user = call.user();
        int[] all = new int[4];
        for (JsonElement plan : Data.list("attendancePlans")) {
            int[] count = count(user, plan.getAsJsonObject());
            for (int i = 0; i < 4; i++) {
                all[i] += count[0] == 0 ? 0 : count[i];
            }
        }
        JsonObject student = new JsonObject();
        student.add("IdStudent", user.get("ID"));
        student.add("UidStudent", user.get("UID"));
        student.addProperty("FirstNameAndLastName", user.get("Ime").getAsString() + " " + user.get("Prezime").getAsString());
        student.addProperty("TotalPhysicalPercent", all[0] == 0 ? 0 : 100f * all[1] / all[0]);
        student.addProperty("TotalPercent", all[0] == 0 ? 0 : 100f * (all[1] + all[2]) / all[0]);
        student.addProperty("TotalPhysicalPercentAll", all[3] == 0 ? 0 : 100f * all[1] / all[3]);
        student.addProperty("TotalPercentAll", all[3] == 0 ? 0 : 100f * (all[1] + all[2]) / all[3]);
        JsonObject answer = new JsonObject();
        answer.add("Student", student);
        return answer;
    }

    /** The user's recorded lectures of a course. */
    static java.util.List<JsonObject> lectures(JsonObject user, JsonObject plan) {
        java.util.List<JsonObject> lectures = new java.util.ArrayList<>();
        for (JsonElement element : Data.list("lectures")) {
            JsonObject lecture = element.getAsJsonObject();
            if (lecture.get("IDKorisnik").getAsInt() == user.get("ID").getAsInt()
                    && lecture.get("IdCourse").getAsInt() == plan.get("IdCourse").getAsInt()) {
                lectures.add(lecture);
            }
        }
        return lectures;
    }

    /** Held, present in class, present by stream, planned. */
    static int[] count(JsonObject user, JsonObject plan) {
        int[] count = {0, 0, 0, plan.get("Planirano").getAsInt()};
        for (JsonObject lecture : lectures(user, plan)) {
            count[0]++;
            String presence = lecture.get("Prisustvo").getAsString();
            count[1] += presence.equals("physical") ? 1 : 0;
            count[2] += presence.equals("stream") ? 1 : 0;
        }
        return count;
    }

    static void percents(JsonObject row, int[] count) {
        row.addProperty("PhisicalPresencePercent", 100f * count[1] / count[0]);
        row.addProperty("StreamPresencePercent", 100f * count[2] / count[0]);
        row.addProperty("TotalPresencePercent", 100f * (count[1] + count[2]) / count[0]);
        row.addProperty("PresenceByPlanPercent", 100f * (count[1] + count[2]) / count[3]);
    }

    static JsonObject wrap(String name, JsonArray list) {
        JsonObject wrapper = new JsonObject();
        wrapper.add(name, list);
        return wrapper;
    }
}
