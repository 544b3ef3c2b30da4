/* Part of the school-server stand-in (see SchoolServer): the user's course results (list courseResults), read by the user-services services. */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Results {
    private Results() {
    }

    /** The signed-in user's course histories. */
    static List<JsonObject> coursesOf(JsonObject user) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement element : Data.list("courseResults")) {
            if (element.getAsJsonObject().get("IDKorisnik").equals(user.get("ID"))) {
                courses.add(element.getAsJsonObject());
            }
        }
        return courses;
    }

    /** The user's course history with that id; another user's or an unknown one is refused. */
    static JsonObject course(Call call, String historyId) {
        for (JsonObject course : coursesOf(call.user())) {
            if (course.get("IDIstorijaKurs").getAsString().equals(historyId)) {
                return course;
            }
        }
        throw new Fault(2, "No such course");
    }

    /** A module is completed when all its material is passed. */
    static boolean completed(JsonObject module) {
        return module.get("procenatPredjenogGradiva").getAsInt() == 100;
    }

    /** A course is finished when all its modules are completed. */
    static boolean finished(JsonObject course) {
        for (JsonElement module : course.getAsJsonArray("moduli")) {
            if (!completed(module.getAsJsonObject())) {
                return false;
            }
        }
        return true;
    }

    /** The sum of a number field over the course's modules. */
    static double sum(JsonObject course, String field) {
        double sum = 0;
        for (JsonElement module : course.getAsJsonArray("moduli")) {
            sum += module.getAsJsonObject().get(field).getAsDouble();
        }
        return sum;
    }

    /** Credits won as a percentage of the course's credits. */
    static int creditsPercent(JsonObject course) {
        return (int) Math.round(100 * sum(course, "osvojenoKredita") / sum(course, "vredi_kredita"));
    }

    /** The share of the course's material passed: the modules' average. */
    static int curriculumPercent(JsonObject course) {
        return (int) Math.round(sum(course, "procenatPredjenogGradiva") / course.getAsJsonArray("moduli").size());
    }
}
