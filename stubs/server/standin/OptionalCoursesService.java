/* Part of the school-server stand-in (see SchoolServer): the optional courses offered to a student, and the student's choice. */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public final class OptionalCoursesService {
    /** How many optional courses a student may choose. */
    static final int MOST = 2;

    private OptionalCoursesService() {
    }

    /** The courses offered to the signed-in user, each with whether it is still open to choice and whether the user chose it. */
    public static JsonObject getOptionalCourses(Call call) {
        return selection(call.user().get("ID").getAsInt(), null);
    }

    /**
     * data[params][][ids]: the ids of the courses chosen, comma separated. The courses open to choice take that choice,
     * the others keep theirs; more than MOST chosen is refused (IsNotValid) and nothing is kept.
     */
    public static JsonObject saveOptionalCourses(Call call) {
        int user = call.user().get("ID").getAsInt();
        List<String> ids = Arrays.asList(call.field("data[params][][ids]").split(","));
        JsonArray kept = new JsonArray();
        for (JsonElement element : Data.list("optionalCourses")) {
            JsonObject course = element.getAsJsonObject();
            String id = course.get("Id").getAsString();
            if (course.get("IsFinished").getAsBoolean() ? ids.contains(id) : chosen(user, id) != null) {
                kept.add(id);
            }
        }
        if (kept.size() > MOST) {
            return selection(user, "You may choose at most " + MOST + " optional courses");
        }
        for (java.util.Iterator<JsonElement> choices = Data.list("optionalChoices").iterator(); choices.hasNext(); ) {
            if (choices.next().getAsJsonObject().get("IDKorisnik").getAsInt() == user) {
                choices.remove();
            }
        }
        for (JsonElement id : kept) {
            JsonObject choice = new JsonObject();
            choice.addProperty("IDKorisnik", user);
            choice.addProperty("Id", id.getAsInt());
            Data.list("optionalChoices").add(choice);
        }
        return selection(user, null);
    }

    /** {"IsNotValid","ValidationErrorMessage","Courses":{"CourseDto":[{"Id","Name","Uid","IsFinished","IsAssigned"}…]}}. */
    static JsonObject selection(int user, String refusal) {
        JsonArray courses = new JsonArray();
        for (JsonElement element : Data.list("optionalCourses")) {
            JsonObject course = element.getAsJsonObject().deepCopy();
            course.addProperty("IsAssigned", chosen(user, course.get("Id").getAsString()) != null);
            courses.add(course);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("CourseDto", courses);
        JsonObject answer = new JsonObject();
        answer.addProperty("IsNotValid", refusal != null);
        answer.addProperty("ValidationErrorMessage", refusal);
        answer.add("Courses", wrapper);
        return answer;
    }

    static JsonObject chosen(int user, String course) {
        for (JsonElement element : Data.list("optionalChoices")) {
            JsonObject choice = element.getAsJsonObject();
            if (choice.get("IDKorisnik").getAsInt() == user && choice.get("Id").getAsString().equals(course)) {
                return choice;
            }
        }
        return null;
    }
}
